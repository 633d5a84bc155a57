/*
 * Hosts a ShareList page and a FeaturedList page as tabs in a ViewPager under a toolbar.
 * onCreateView builds the pages list before setting the adapter, and the inner PageAdapter reads
 * that list for the count, the fragments and the titles. The toolbar's navigation button goes back
 * and then posts the current playlist on the EventBus.
 */
package fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.zenrifen.streamin.Iptv;
import org.zenrifen.streamin.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Pager extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.pager) ViewPager viewPager;
    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.toolbar) Toolbar toolbar;
    private ArrayList<Fragment> pages;

    public static Pager newInstance() {
        return new Pager();
    }

    final void onNavigationClick(View v) {
        listener.getFragmentNavigator().goBack();
        // Posted after going back, so subscribers receive the current playlist.
        EventBus.getDefault().post(Iptv.getPlaylist());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.pager, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The toolbar becomes the host activity's action bar, with its title and up arrow shown.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(R.string.sharedlist);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        pages = new ArrayList<>();
        pages.add(ShareList.newInstance());
        pages.add(FeaturedList.newInstance());
        // The child fragment manager makes the pages belong to this fragment.
        viewPager.setAdapter(new PageAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        tabs.setupWithViewPager(viewPager);
        // Icons are set after setupWithViewPager, which creates one tab per page. Indexes 0 and 1
        // follow the order of pages.
        tabs.getTabAt(0).setIcon(R.drawable.ic_supervisor_account);
        tabs.getTabAt(1).setIcon(R.drawable.ic_featured_play_list);
        return view;
    }

    @Override
    @Subscribe
    public void onExceptionEvent(Exception e) {
        Log.e("iptv", "playerError:", e);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Not static, because it reads the outer pages list.
     */
    public class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager childFragmentManager) {
            super(childFragmentManager);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from each page's TITLE argument, such as Featured from
            // FeaturedList.newInstance.
            return pages.get(position).getArguments().getString("TITLE");
        }
    }

}
