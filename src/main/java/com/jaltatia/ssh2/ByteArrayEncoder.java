/*
 * Netty outbound encoder that writes each outgoing byte array into the channel's output buffer.
 */
package com.jaltatia.ssh2;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class ByteArrayEncoder extends MessageToByteEncoder<byte[]> {


    @Override
    protected void encode(ChannelHandlerContext ctx, byte[] msg, ByteBuf out) throws Exception {
        if (null == msg) {
            return;
        } else {
            // A null array writes nothing. Otherwise the bytes are copied through a temporary
            // buffer of the same length, which is released once out holds them.
            ByteBuf byteBuf = ByteBufAllocator.DEFAULT.ioBuffer(msg.length);
            byteBuf.writeBytes(msg);
            out.writeBytes(byteBuf);
            byteBuf.release();
        }
    }
}
