/*
 * Moves positions between the caller's real indices and the wrapped adapter's inner ones.
 * setCurrentItem adds one, and getCurrentItem and the internal page listener map back with
 * toRealPosition. The internal listener also does the jump off a copy, both when scrolling comes
 * to rest on one and on the idle state, and passes real positions to the one outer listener. With
 * one page or none no copies are added and positions pass through unchanged.
 */
package com.qualaria.auto.chargingPile.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager whose pages loop: after the last page comes the first and before the first the last.
 * With more than one page the adapter is wrapped with a copy of the last page in front and of the
 * first page behind; when the pager settles on a copy it jumps to the real page without animation.
 * Positions seen by callers (setCurrentItem, getCurrentItem, the page listener) are real positions.
 * setScroll(false) stops swiping; setBoundaryCaching(true) keeps the two copies instead of
 * rebuilding them on every jump.
 */
public class LoopViewPager extends ViewPager {

    /**
     * Null until an adapter is set; while it is null every position passes through untranslated.
     */
    private LoopAdapter loopAdapter;
    private OnPageChangeListener outerListener;
    private boolean boundaryCaching;
    private boolean scroll = true;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            // Starts at -1 so the first selection is always passed on. After that, only a change
            // of real page is reported, so landing on a copy and jumping to its real twin is
            // reported once.
            private int previousRealPosition = -1;
            // Starts at -1 so the very first onPageScrolled can never trigger a jump.
            private float previousOffset = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int realPosition = position;
                if (loopAdapter != null) {
                    realPosition = loopAdapter.toRealPosition(position);
                    // Two offset-0 reports in a row on a copy mean the pager is at rest on it.
                    // With 3 real pages, inner 4 is the copy of real 0 and becomes inner 1.
                    if (positionOffset == 0 && previousOffset == 0 && loopAdapter.isCopy(position)) {
                        setCurrentItem(realPosition, false);
                    }
                }
                previousOffset = positionOffset;
                if (outerListener != null) {
                    outerListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int realPosition = loopAdapter == null ? position : loopAdapter.toRealPosition(position);
                if (realPosition != previousRealPosition) {
                    previousRealPosition = realPosition;
                    if (outerListener != null) {
                        outerListener.onPageSelected(realPosition);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Uses super.getCurrentItem because the overridden getter already returns a real
                // position, while isCopy needs the inner one.
                if (loopAdapter != null && state == SCROLL_STATE_IDLE) {
                    int position = LoopViewPager.super.getCurrentItem();
                    if (loopAdapter.isCopy(position)) {
                        setCurrentItem(loopAdapter.toRealPosition(position), false);
                    }
                }
                if (outerListener != null) {
                    outerListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        // Starts on real page 0, which is inner 1 when looping, so the first page shown is not the
        // copy of the last page.
        setCurrentItem(0, false);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces the outer listener rather than adding another; the internal listener from init
        // passes events on to it.
        outerListener = listener;
    }

    @Override
    public int getCurrentItem() {
        int position = super.getCurrentItem();
        return loopAdapter == null ? position : loopAdapter.toRealPosition(position);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Real 2 becomes inner 3 when looping.
        super.setCurrentItem(loopAdapter == null ? item : loopAdapter.toInnerPosition(item), smoothScroll);
    }

    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
    }

    /** false: the user cannot swipe between pages. */
    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scroll off the pager neither intercepts nor consumes touches, so they go to its
        // children or stay with its parent.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }

    /** Wraps the real adapter, adding the two copy pages when it has more than one page. */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;
        /** Copy pages kept instead of destroyed, by inner position (boundary caching). */
        private final SparseArray<Object> kept = new SparseArray<>();

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            // A change in the real adapter drops the kept objects, then notifies the pager through
            // this wrapper so it counts the pages again.
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    kept.clear();
                    notifyDataSetChanged();
                }
            });
        }

        private boolean loops() {
            return real.getCount() > 1;
        }

        int toRealPosition(int position) {
            int count = real.getCount();
            if (!loops()) return position;
            // Removes the leading copy and wraps; the added count corrects Java's negative
            // remainder. With 3 pages, inner 0 gives ((-1 % 3) + 3) % 3 = 2, and inner 4 gives 0.
            return ((position - 1) % count + count) % count;
        }

        int toInnerPosition(int realPosition) {
            return loops() ? realPosition + 1 : realPosition;
        }

        boolean isCopy(int position) {
            return loops() && (position == 0 || position == getCount() - 1);
        }

        @Override
        public int getCount() {
            // Two more than the real count, one copy at each end; 3 real pages give inner
            // positions 0 to 4.
            return loops() ? real.getCount() + 2 : real.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object keptObject = kept.get(position);
            // A kept object is handed out only while caching is on, and it is removed from kept at
            // that moment, so each stored object is returned once.
            if (boundaryCaching && keptObject != null) {
                kept.remove(position);
                return keptObject;
            }
            // A copy asks the real adapter for the page it mirrors: inner 0 goes to the last real
            // page.
            return real.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Inner 1 and inner real.getCount() hold the real first and last pages; with caching
            // on, their objects are stored under that inner position instead of being destroyed.
            boolean firstOrLast = loops() && (position == 1 || position == real.getCount());
            if (boundaryCaching && firstOrLast) {
                kept.put(position, object);
            } else {
                real.destroyItem(container, toRealPosition(position), object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public Parcelable saveState() {
            return real.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            real.restoreState(state, loader);
        }
    }
}
