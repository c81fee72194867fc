/*
 * Pages the full face list into swipeable grids of `COL` columns, with as many rows as fit the
 * view's height. Each page ends with a delete key. Whenever the view's size changes,
 * `onSizeChanged` posts `updateViewPager`, which works out the cell size, splits the faces into
 * pages and resets the adapter. `FacePagerAdapter` then builds one `GridView` per page from the
 * shared page lists. Clicks on cells reach `onItemClick`, and page changes and the page count
 * reach the optional `FacePageListner`.
 */
package com.tv66.tv.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tv66.tv.R;
import com.tv66.tv.keyboard.tools.FaceBeansUtils;
import com.tv66.tv.keyboard.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class FaceViewPager extends ViewPager implements AdapterView.OnItemClickListener {

    public static final int COL = 7;
    /**
     * Horizontal and vertical gaps between cells, in dp.
     */
    public static final int FaceHSpac = 5;
    public static final int FaceVSpac = 5;
    /**
     * Pixel height from the last `onSizeChanged`; it sets how many rows fit on a page.
     */
    private int viewPagerHeight;
    /**
     * Pixel side of a square face cell, worked out in `updateViewPager` and given to each page's
     * `FaceGridAdapter`.
     */
    private int faceWith;

    private FacePageListner facePageListner;
    /**
     * One list per page, rebuilt by `updateViewPager` and read by the adapter by position.
     */
    private List<List<FaceBean>> viewPages = new ArrayList<>();
    private Context context;
    private FacePagerAdapter facePagerAdapter;
    private List<FaceBean> faceBeanList;

    public FaceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        faceBeanList = FaceBeansUtils.newInstance(context).getFaceBeans();

    }

    public FaceViewPager(Context context) {
        this(context, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPagerHeight = h;
        // Paging is deferred to after the current layout pass and redone on every size change, so
        // the pages follow the new height.
        post(new Runnable() {
            @Override
            public void run() {
                updateViewPager();
            }
        });
    }

    private void addViewPage(List<FaceBean> gridListBeans) {
        // Empty lists are skipped, so no page is added without items.
        if (gridListBeans.size() != 0) {
            viewPages.add(gridListBeans);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Pages and the delete key both report through here; the listener tells a delete bean from
        // a face by `isDelImage()`.
        Object item = ((Adapter) parent.getAdapter()).getItem(position);
        if (item instanceof FaceBean) {
            if (facePageListner != null) {
                facePageListner.faceClick(((FaceBean) item));
            }
        }

    }

    private void updateViewPager() {
        // The adapter and the page listener are created on the first run only; later runs reuse
        // them and just rebuild `viewPages`.
        if (facePagerAdapter == null) {
            facePagerAdapter = new FacePagerAdapter();
            setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (facePageListner != null) {
                        facePageListner.onChanged(position);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        int screenWidth = Utils.getDisplayWidthPixels(context);
        int maxPagerHeight = viewPagerHeight;
        // Seven columns share the screen width after six gaps. For example, a width of 1080 px and
        // a gap of 15 px gives (1080 - 90) / 7 = 141 px.
        faceWith = (screenWidth - Utils.dip2px(context, FaceHSpac) * (COL - 1))
                / COL;
        // There is one more gap than the number of spaces between rows, so the gap is added to the
        // height before dividing. For example, a height of 500 px with 141 px cells and a 15 px
        // gap gives 515 / 156 = 3 rows.
        int row = (maxPagerHeight + Utils.dip2px(context, FaceVSpac))
                / (faceWith + Utils.dip2px(context, FaceVSpac));
        // Clears the old pages so a rebuild replaces them rather than adding duplicates.
        viewPages.clear();
        int totalCount = faceBeanList.size();
        List<FaceBean> gridListBeans = new ArrayList<>(0);
        for (int index = 0; index < totalCount; index++) {
            // Index 0 is always 0 modulo anything, so without this skip the first page would be
            // flushed holding only a delete key.
            if (index == 0) {
                gridListBeans.add(faceBeanList.get(index));
                continue;
            }
            // each page holds row * COL cells, the last one being the delete key
            if (index % (row * COL - 1) == 0) {
                FaceBean bean = new FaceBean();
                bean.setDelImage(true);
                gridListBeans.add(bean);
                addViewPage(gridListBeans);
                gridListBeans = new ArrayList<>(0);
            }
            gridListBeans.add(faceBeanList.get(index));
        }
        // The last page always gets its delete key here; with an empty face list, that leaves a
        // single page showing only the delete key.
        FaceBean bean = new FaceBean();
        bean.setDelImage(true);
        gridListBeans.add(bean);
        addViewPage(gridListBeans);
        setAdapter(facePagerAdapter);
        // The reset to the first page runs only when a listener is set.
        if (facePageListner != null) {
            facePageListner.onUpdateView(viewPages.size());
            setCurrentItem(0);
        }


    }


    /**
     * `onChanged` gets the selected page index, `onUpdateView` gets the page count after each
     * rebuild, and `faceClick` gets the tapped bean, including the delete bean.
     */
    public interface FacePageListner {
        public void onChanged(int currentPageIndex);

        public void onUpdateView(int count);

        public void faceClick(FaceBean bean);
    }

    public void setFacePageListner(FacePageListner facePageListner) {
        this.facePageListner = facePageListner;
    }

    private class FacePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public FacePagerAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return viewPages.size();
        }

        @Override
        public Object instantiateItem(View container, int postion) {
            ViewGroup viewGroup = ((ViewGroup) container);
            // A new grid is inflated for each page the pager asks for; nothing is recycled between
            // pages.
            View contentView = getView(viewGroup, postion);
            viewGroup.addView(contentView);
            return contentView;
        }

        private View getView(ViewGroup viewGroup, int postion) {
            View convertView = inflater.inflate(R.layout.face_grid_layout,
                    viewGroup, false);
            GridView gridView = (GridView) convertView
                    .findViewById(R.id.face_grid_view);
            gridView.setNumColumns(COL);
            gridView.setHorizontalSpacing(Utils.dip2px(context, FaceHSpac));
            gridView.setVerticalSpacing(Utils.dip2px(context, FaceVSpac));
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setVerticalScrollBarEnabled(false);
            // Reads the page list by position, so `viewPages` must match the count given by
            // `getCount` when the pager asks for a page.
            List<FaceBean> gridListBeans = viewPages.get(postion);
            FaceGridAdapter gridAdapter = new FaceGridAdapter(context,
                    gridListBeans, faceWith);
            gridView.setAdapter(gridAdapter);
            // Every grid reports clicks to the enclosing pager, which turns them into `faceClick`
            // calls.
            gridView.setOnItemClickListener(FaceViewPager.this);
            return convertView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
