/*
 * Decodes a TLV byte array into an object of a requested class: it finds a type adapter for that
 * class and lets it read from a fresh TlvReader. Adapters come from an ordered list of factories
 * built in the constructor and are cached per type token, so a type is normally resolved once per
 * decoder.
 */
package app.tlv;

import app.tlv.reader.TlvReader;
import com.jaltatia.tdp.tlv.adapter.CollectionAdapterFactory;
import com.jaltatia.tdp.tlv.adapter.ObjectConstructorFactory;
import com.jaltatia.tdp.tlv.adapter.TLVAdapters;
import com.jaltatia.tdp.tlv.adapter.TLVStructureAdapterFactory;
import com.jaltatia.tdp.tlv.adapter.TypeAdapter;
import com.jaltatia.tdp.tlv.adapter.TypeAdapterFactory;
import com.jaltatia.tdp.tlv.adapter.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TlvDecoder {

    private short[] tags;

    /* Class -> Adapter 映射 */
    private final Map<TypeToken<?>, TypeAdapter<?>> adapterCache = new ConcurrentHashMap<>();

    private List<TypeAdapterFactory> factories = new ArrayList<>();

    public TlvDecoder () {

        // One constructor factory is shared by the collection and structure factories.
        ObjectConstructorFactory constructorFactory = new ObjectConstructorFactory();

        // Order matters: getAdapter takes the first factory that returns non-null, so the string,
        // number, boolean, byte and char factories are asked before objectFactory, collections and
        // structures.
        factories.add(TLVAdapters.stringFactory);

        factories.add(TLVAdapters.integerFactory);

        factories.add(TLVAdapters.longFactory);

        factories.add(TLVAdapters.shortFactory);

        factories.add(TLVAdapters.doubleFactory);

        factories.add(TLVAdapters.floatFactory);

        factories.add(TLVAdapters.booleanFactory);

        factories.add(TLVAdapters.byteFactory);

        factories.add(TLVAdapters.charFactory);

        factories.add(TLVAdapters.objectFactory);

        factories.add(new CollectionAdapterFactory(constructorFactory));

        factories.add(new TLVStructureAdapterFactory(constructorFactory));
    }

    public <T> T decode(byte[] tlv, Class<T> clz) {

        // Null or empty input returns null without creating a reader.
        if (tlv == null || tlv.length == 0) {
            return null;
        }

        TlvReader reader = new TlvReader(tlv);

        TypeToken<T> typeToken = new TypeToken<T>(clz);

        TypeAdapter<T> adapter = getAdapter(typeToken);

        if (adapter != null) {
            return adapter.read(reader);
        }

        return null;
    }

    /**
     * Looks in the cache first, then asks each factory in turn, handing it this decoder. Two
     * threads that miss the cache together may each build an adapter, and the later put replaces
     * the earlier one. Returns null when no factory accepts the type.
     */
    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {

        // 尝试 Class -> Adapter 缓存
        TypeAdapter<?> cached = adapterCache.get(type);

        if (cached != null) {
            return (TypeAdapter<T>) cached;
        }

        // 遍历注册的工厂尝试创建 Adapter
        for (TypeAdapterFactory factory : factories) {
            TypeAdapter<T> adapter = factory.create(this, type);

            if (adapter != null) {
                adapterCache.put(type, adapter); // 缓存新创建的 Adapter
                return adapter;
            }
        }

        return null;
    }

    public short[] getTags() {
        return tags;
    }
}
