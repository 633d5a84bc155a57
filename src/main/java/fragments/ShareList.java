/*
 * Fragment that shows ShareItem entries delivered for the "/shared" database path as a staggered
 * grid. onCreateView inflates the layout and binds the views. It uses one column, or two in
 * landscape, and creates the adapter. It then passes a new ShareListChildListener to a on that
 * path, and that listener's callbacks parse each snapshot into a ShareItem and add, update or
 * remove it in the adapter. onDetach passes the same listener to b on the path. Opening an item's
 * menu navigates to a preview of that share, and the other item actions do nothing.
 */
package fragments;

import adapters.ChannelActionListener;
import adapters.SharedItemAdapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import models.ShareItem;

import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;

public class ShareList extends BaseFragment implements ChannelActionListener {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Created in onCreateView. onConfigurationChanged and the listener callbacks use it, so they
     * rely on the view having been made first.
     */
    private SharedItemAdapter adapter;
    private com.google.firebase.database.ChildEventListener sharedListener;

    public static ShareList newInstance() {
        ShareList fragment = new ShareList();

        Bundle args = new Bundle();
        // The fragment's title travels as the "TITLE" argument with the fixed value "Shared".
        args.putString("TITLE", "Shared");
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onItemOpened(Object item, int position) {

    }

    @Override
    public void onItemDeleted(Object item, int position) {

    }

    @Override
    public void onItemMenu(Object item, int position, View anchor) {
        // The item is cast to ShareItem, so any other type throws ClassCastException.
        ShareItem shareItem = (ShareItem) item;
        listener.getFragmentNavigator().navigateTo(PreviewChannels.newPathInstance(shareItem.getUid(), shareItem.getName(), shareItem.getDescription()));

    }

    @Override
    public void onItemMoved(Object item, int position, int toPosition) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape gets two staggered columns and every other orientation gets one.
        // notifyDataSetChanged makes the adapter rebind its rows under the new layout manager.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(gridLayoutManager);
            adapter.notifyDataSetChanged();
        } else {
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            list.setLayoutManager(gridLayoutManager);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shared, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Swipe-to-refresh is switched off here, and no refresh listener is set for this list.
        refresh.setEnabled(false);
        StaggeredGridLayoutManager gridLayoutManager = null;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        }
        list.setLayoutManager(gridLayoutManager);

        adapter = new SharedItemAdapter(getContext(), this);

        // Kept in a field so onDetach can pass the same instance to b. A view made again stops the
        // listener of the earlier one first.
        if (sharedListener != null) {
            Iptv.database.a("/shared").b(sharedListener);
        }
        sharedListener = new ShareListChildListener();
        Iptv.database.a("/shared").a(sharedListener);

        list.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The field is not cleared, so a later onCreateView passes this same listener to b again
        // before replacing it.
        if (sharedListener != null) {
            Iptv.database.a("/shared").b(sharedListener);
        }

    }

    @Override
    @org.greenrobot.eventbus.Subscribe
    public void onExceptionEvent(Exception exception) {
        Log.e("iptv", "playerError:", exception);
    }

    /**
     * Each callback turns its snapshot into a ShareItem through parseItem and skips the change
     * when that gives null.
     */
    public class ShareListChildListener implements com.google.firebase.database.ChildEventListener, com.google.firebase.database.ValueEventListener {
        @Nullable
        private ShareItem parseItem(com.google.firebase.database.DataSnapshot snapshot) {
            try {
                ShareItem item = snapshot.getValue(ShareItem.class);
                if (item != null) {
                    return item;
                }
            } catch (Exception ex) {
                Log.e("iptv", "playerError", ex);
                return null;
            }

            Log.d("iptv", "no data so far");

            return null;
        }

        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
            Log.d("iptv", "");
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
            Log.d("iptv", "Firebase playerError");
        }

        @Override
        public void a(com.google.firebase.database.DataSnapshot dataSnapshot, String previousChildName) {
            ShareItem item = parseItem(dataSnapshot);

            if (item != null) {
                adapter.addItem(item);
                Log.d("iptv", "add");
            }


        }

        @Override
        public void b(com.google.firebase.database.DataSnapshot dataSnapshot, String previousChildName) {
            Log.d("iptv", "changed");
            ShareItem item = parseItem(dataSnapshot);

            if (item != null) {
                adapter.updateItem(item);
            }
        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot dataSnapshot) {
            Log.d("iptv", "removed");
            ShareItem item = parseItem(dataSnapshot);

            if (item != null) {
                adapter.removeItem(item);
            }
        }

        @Override
        public void c(com.google.firebase.database.DataSnapshot dataSnapshot, String previousChildName) {
            Log.d("iptv", "");
        }
    }
}
