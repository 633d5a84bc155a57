/*
 * Runs a four-page intro in a ViewPager, where each page is a PageFragment that inflates the
 * layout id passed in its arguments. A PageChangeListener keeps the dots image in step with the
 * scroll position. When the last page is selected, it relabels the button and schedules a
 * dismissal for four seconds later. The Next button and that timer both end in dismissIntro, which
 * records in the "IPTV" preferences that the intro was seen and then closes the activity with
 * custom animations. Back closes the activity without writing that flag.
 */
package org.zenrifen.streamin;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

@SuppressWarnings("FieldCanBeLocal")
public class IntroScreens extends AppCompatActivity {

    /**
     * Pager position n shows pageLayouts[n] and dotDrawables[n], so both arrays must keep the same
     * length and order; the last index, 3 here, starts the auto-dismiss countdown.
     */
    private final int[] pageLayouts = new int[]{
            R.layout.intropage0,
            R.layout.intropage1,
            R.layout.intropage2,
            R.layout.intropage3,
    };
    private final int[] dotDrawables = new int[]{
            R.drawable.pallini_uno,
            R.drawable.pallini_due,
            R.drawable.pallini_tre,
            R.drawable.pallini_quattro,
    };
    @BindView(R.id.next)
    View next;
    @BindView(R.id.nexttext)
    TextView nexttext;
    @BindView(R.id.intropager)
    ViewPager pager;
    @BindView(R.id.dots)
    ImageView dots;

    private Window window;

    private void dismissIntro() {
        // commit writes synchronously, so FIRSTOPEN is stored as false before the activity
        // finishes; only this path changes the flag.
        getSharedPreferences("IPTV", MODE_PRIVATE).edit().putBoolean("FIRSTOPEN", false).commit();
        finish();
        // Called after finish so the custom in/out animations replace the default exit transition.
        overridePendingTransition(R.anim.in, R.anim.out);
    }

    final void onNextClick(View next) {
        dismissIntro();
    }

    @Override
    public void onBackPressed() {
        // Leaves through the normal back path plus finish, without dismissIntro, so FIRSTOPEN
        // keeps whatever value it already had.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in, R.anim.out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_pager);

        ButterKnife.bind(this);

        window = this.getWindow();

        pager.setAdapter(new PagerAdapter());
        pager.addOnPageChangeListener(new PageChangeListener());
        // The click goes through IntroClickListener to onNextClick, which dismisses at once from
        // any page, not just the last one.
        next.setOnClickListener(IntroClickListener.createClickListener(this));

    }

    /**
     * Posted once per arrival on the last page and run 4000 ms later, it calls back through the
     * listener into dismissIntro.
     */
    static class IntroRunnable implements Runnable {
        private final PageChangeListener listener;

        private IntroRunnable(PageChangeListener listener) {
            this.listener = listener;
        }

        static Runnable createRunnable(PageChangeListener listener) {
            return new IntroRunnable(listener);
        }

        @Override
        public void run() {
            listener.finishIntro();
        }
    }

    static class IntroClickListener implements View.OnClickListener {
        private final IntroScreens activity;

        private IntroClickListener(final IntroScreens activity) {
            this.activity = activity;
        }

        static View.OnClickListener createClickListener(final IntroScreens activity) {
            return new IntroClickListener(activity);
        }

        @Override
        public void onClick(View next) {
            activity.onNextClick(next);
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(final int position) {
            // With four layouts the last position is 3; each selection of it posts another delayed
            // runnable on a new Handler, and none is removed if the user swipes back.
            if (position == pageLayouts.length - 1) {
                //we arrived at the last slide
                nexttext.setText(R.string.start);
                new Handler().postDelayed(IntroRunnable.createRunnable(this), 4000L);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //no op
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // position is the first visible page while scrolling, 0 to 3, and indexes dotDrawables
            // directly, so that array needs an entry for every page.
            dots.setImageResource(dotDrawables[position]);
        }

        final void finishIntro() {
            dismissIntro();
        }
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment on every call; the layout id travels in the arguments Bundle under
            // "layout", so it is still there when the state adapter recreates the fragment.
            final Fragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt("layout", pageLayouts[position]);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return pageLayouts.length;
        }

    }

    /**
     * Public and static so the framework can recreate it through its no-argument constructor; its
     * only input is the arguments Bundle set by getItem.
     */
    public static class PageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Reads back the id stored by getItem and inflates without attaching, because the
            // pager adds the returned view itself.
            final int layout = (Integer) getArguments().get("layout");
            return inflater.inflate(layout, container, false);
        }

    }
}
