/*
 * Finds the current mesh network of the active cloud context and takes its reservation and client
 * repositories. It requests the reservation list, then the client list, and joins the two off the
 * main thread. The adapter's list is filled on the main thread. The one subscription is held so
 * onDestroy can end it.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reservation.ui.ReservationAdapter;
import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.reservation.ReservationBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshReservationRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.model.reservation.ReservationItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The router's DHCP address reservations (ReservationAdapter), each with the client its MAC belongs
 * to when the router lists one.
 */
public class AddressReservationActivity extends BaseActivity {
    /**
     * The adapter is given this same list instance, so results are copied into it and never
     * replace it, or the adapter would keep showing the old list.
     */
    private final List<ReservationItem> items = new ArrayList<>();
    private Disposable loadDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_reservation);
        setupToolbar(R.string.address_reservation_title);
        NetworkStateBase network = RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class)
                .getCurrentNetwork();
        MeshReservationRepository reservations = ViewModelProviders.get(network, MeshReservationRepository.class);
        MeshClientRepository clients = ViewModelProviders.get(network, MeshClientRepository.class);

        View loading = findViewById(R.id.address_reservation_load_progressbar);
        View empty = findViewById(R.id.address_reservation_list_empty);
        RecyclerView list = findViewById(R.id.address_reservation_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        ReservationAdapter adapter = new ReservationAdapter(this, items, 0);
        list.setAdapter(adapter);

        // A failure of the reservation request reaches the error callback below. A failure of the
        // client request is caught inside flatMap and does not.
        loadDisposable = reservations.requestReservationList()
                .flatMap(result -> clients.loadClientListObservable()
                        .map(clientList -> join(result.getReservationList(), clientList.getClient_list()))
                        // Without the clients, each reservation still shows with its MAC.
                        .onErrorReturn(error -> join(result.getReservationList(), null)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(joined -> {
                    loading.setVisibility(View.GONE);
                    items.clear();
                    items.addAll(joined);
                    // The empty view also shows when the router returns no reservation list at
                    // all, since join then gives an empty list.
                    empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                }, error -> {
                    loading.setVisibility(View.GONE);
                    UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late result from touching this screen's views after it is destroyed.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroy();
    }

    /** Each reservation with the client of its MAC, sorted by the clients' names. */
    private static List<ReservationItem> join(List<ReservationBean> reservationList, List<ClientBean> clientList) {
        List<ReservationItem> joined = new ArrayList<>();
        // A missing reservation list yields an empty list rather than null, so the caller can
        // always clear and add.
        if (reservationList == null) {
            return joined;
        }
        for (ReservationBean reservation : reservationList) {
            ClientBean owner = null;
            if (clientList != null) {
                // Each reservation scans the whole client list, and the first client with the same
                // MAC wins. Case is ignored, so "AA:BB:CC:00:11:22" matches "aa:bb:cc:00:11:22". A
                // client with a null MAC never matches.
                for (ClientBean client : clientList) {
                    if (client.getMac() != null && client.getMac().equalsIgnoreCase(reservation.getMac())) {
                        owner = client;
                        break;
                    }
                }
            }
            // A null owner makes ReservationItem use the reservation's own MAC as clientMac and
            // leave name and clientType null.
            joined.add(new ReservationItem(reservation, owner));
        }
        // ReservationItem.compareTo puts named items first, compared without case, and unnamed
        // ones last. For example, "beta", null and "Alpha" sort to "Alpha", "beta", null.
        Collections.sort(joined);
        return joined;
    }
}
