/*
 * Shows a paged list of templates loaded over HTTP and, on a tap, opens a pager over the non-ad
 * items. onViewCreated builds the list, its adapter and a scroll listener, then asks for the first
 * page. getTempListList requests page mPageIndex of mPageSize items and applies the reply on the
 * main thread, appending it to templateDataList. adapter.update then refreshes both the list and
 * any pager registered through setTemplateVpFragment. Stopping a scroll at the last row asks for
 * the next page until allDataMark is set, and setData must be called before the page can be
 * closed, since dealBack uses mMainActivity.
 */
package com.media.editor.video.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dratalia.videoplayer.tracker.f;
import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.MWImage;
import com.media.editor.Course.ViewUtil;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.KeyEventListener;
import com.media.editor.helper.EventTracker;
import com.media.editor.homepage.BackPressHandler;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ScreenUtil;
import com.media.editor.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class TemplateListFragment extends Fragment  implements KeyEventListener, BackPressHandler, TemplateVpFragment.ISetTemplateVpFragment
{
    /**
     * Latest constructed instance, so that exit() can close it from anywhere; dealBack clears it.
     */
    private static TemplateListFragment TemplateListFragment_here;
    public static final String TAG = "TemplateListFragment";
    /**
     * Bound to the main looper so HTTP replies change the list and adapter on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private RelativeLayout rootView;
    private Context mContext;
    private TemplateListFragment.Callback mCallback;
    MainActivity mMainActivity;
    /**
     * The adapter is given this same list object, so rows appended here appear after
     * notifyDataSetChanged; setList_temp must run before onViewCreated for the adapter to use a
     * replaced list.
     */
    List<TemplateData> templateDataList = new ArrayList<>();
    TemplateListAdapter adapter;
    /**
     * The request in flight; it is abandoned before a new one is made, and its reply handler
     * returns early once isAbandon() is true.
     */
    private HttpCallback tempListList_Callback;
    /**
     * Page number sent to the server, starting at 1; it advances only after a full page arrives.
     */
    int mPageIndex = 1;
    /**
     * Items asked for per page; a shorter reply is taken as the last page.
     */
    private final int mPageSize = 30;
    /**
     * Once true, getTempListList returns before sending anything; nothing in this class sets it
     * back to false.
     */
    boolean allDataMark = false;
    private boolean mbShowEndFoot = false;
    private View mRefreshFoot;
    ListView mListView;
    /**
     * Run by the net-error retry button; each showNetError call replaces it.
     */
    Runnable netBreakRunnable;
    private View netBreakView;
    /**
     * Pager opened from this list, refreshed by adapter.update when new pages arrive.
     */
    private TemplateVpFragment mTemplateVpFragment_here;

    public TemplateListFragment()
    {
        TemplateListFragment_here = this;
    }

    private void initNetError()
    {
        // The overlay is inflated once and reused on later errors.
        if (netBreakView == null)
        {
            netBreakView = View.inflate(getContext(), R.layout.music_net_error_layout, null);
            netBreakView.findViewById(R.id.net_error_btn)
                    .setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (netBreakRunnable != null)
                            {
                                netBreakRunnable.run();
                            }
                        }
                    });
        }
    }

    private void initFootRefresh()
    {
        // The footer is added only once, because each addFooterView call would add another row.
        if (mRefreshFoot != null)
            return;
        mRefreshFoot = LayoutInflater.from(getActivity())
                .inflate(R.layout.template_list_foot_refresh, null);
        mListView.addFooterView(mRefreshFoot);
    }

    private void showView(View v, boolean show)
    {
        if (v != null)
            v.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes the latest page without logging a user close; does nothing when no page is open.
     */
    public static void exit()
    {
        if (TemplateListFragment_here != null)
        {
            TemplateListFragment_here.dealBack(false);
        }
    }

    /**
     * With show true the footer is created if needed and shows either the end marker or the
     * progress spinner, chosen by mbShowEndFoot; with show false the whole footer is hidden.
     */
    final void showFootRefresh(boolean show)
    {
        if (show)
        {
            if (mRefreshFoot == null)
                initFootRefresh();
            mRefreshFoot.setVisibility(View.VISIBLE);
            if (mbShowEndFoot)
            {
                showView(mRefreshFoot.findViewById(R.id.EndFooter), true);
                showView(mRefreshFoot.findViewById(R.id.RefreshProgress), false);
            } else
            {
                // In this branch mbShowEndFoot is false, so the spinner is shown.
                showView(mRefreshFoot.findViewById(R.id.RefreshProgress), !mbShowEndFoot);
            }
        } else
        {
            if (mRefreshFoot != null)
            {
                mRefreshFoot.setVisibility(View.GONE);
            }
        }
    }

    private void showNetError(Runnable callback)
    {
        initNetError();
        // indexOfChild gives -1 while the overlay is detached; adding a view that already has a
        // parent throws, so it is added only then.
        if (rootView.indexOfChild(netBreakView) == -1)
        {
            // -1 and -1 are MATCH_PARENT for width and height, so the overlay covers the whole
            // root.
            rootView.addView(netBreakView, -1, -1);
        }

        this.netBreakRunnable = callback;
    }

    private void hideNetError()
    {
        if (netBreakView == null)
            return;
        if (rootView.indexOfChild(netBreakView) != -1)
        {
            rootView.removeView(netBreakView);
        }
    }

    @Override
    public boolean OnKeyDown(int keyCode, KeyEvent keyEvent)
    {
        return false;
    }

    @Override
    public boolean OnKeyUp(int keyCode, KeyEvent keyEvent)
    {
        // Any key release closes the page and counts as a user close.
        dealBack(true);
        return false;
    }

    /**
     * Sets page mode 0 on the activity, removes this fragment while it is attached and clears the
     * static instance; userAction true also logs a close event unless tracking is disabled.
     */
    public void dealBack(boolean userAction)
    {
        mMainActivity.setPageMode(0);
        if (getActivity() != null)
        {
            FragmentNavigator.removeFragment(this);
        }
        TemplateListFragment_here = null;

        if (userAction)
        {
            if (!MediaApplication.isTrackingDisabled())
            {
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_list_close");
            }

        }
    }

    /**
     * The pager only gets the non-ad items, so startPosition, an index into lData, is mapped to
     * the matching index in the filtered list by skipping the ads before it.
     */
    static public void startViewPager(int startPosition, MainActivity act,
            List<TemplateData> lData, TemplateVpFragment.ISetTemplateVpFragment mISetTemplateVpFragment)
    {
        // Example: lData [A, ad, B, C] with startPosition 3 keeps A and B as earlier non-ads, so
        // filteredPosition is 2, which is C in [A, B, C]; startPosition 1, an ad, gives 1, the
        // next item B.
        List<TemplateData> lData_temp = new ArrayList<>();
        int filteredPosition = 0;
        for (int i = 0; i < lData.size(); i++)
        {
            TemplateData tData = lData.get(i);
            if (!tData.isAd())
            {
                if (i < startPosition)
                {
                    filteredPosition++;
                }
                lData_temp.add(tData);
            }
        }

        if (f.o(act) != null)
        {
            f.o(act).Mz();
            f.cy(true);
        }
        TemplateVpFragment mTemplateVpFragment_temp = new TemplateVpFragment();
        mTemplateVpFragment_temp.setData(act, mISetTemplateVpFragment, lData_temp, filteredPosition,
                true);
        FragmentNavigator.addFragment(mTemplateVpFragment_temp, 0, 0, 0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_template_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        rootView = (RelativeLayout) view;
        // An empty listener makes the root clickable, so taps on its empty areas stop here and do
        // not reach views lying beneath the fragment.
        rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
        mContext = view.getContext();
        mListView = view.findViewById(R.id.list_view);
        // The adapter shares templateDataList by reference rather than copying it.
        adapter = new TemplateListAdapter(mContext, templateDataList);
        mListView.setAdapter(adapter);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dealBack(true);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    // ListView.getCount includes the footer row, so this fires once scrolling
                    // stops with the footer or the last item in view.
                    if (mListView != null && mListView.getLastVisiblePosition() == mListView.getCount() - 1)
                    {
                        getTempListList();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount)
            {
            }
        });
        // Requests the first page; update shows any rows the list already holds, such as one
        // passed to setList_temp.
        getTempListList();
        adapter.update();

        // Default retry action; showNetError swaps in its own when the network is down.
        netBreakRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                getTempListList();
            }
        };
    }

    /**
     * With no connection it shows the overlay and a toast and sends nothing. Otherwise it hides
     * the overlay, stops when all pages are in, abandons any older request, shows the spinner and
     * asks for the current page.
     */
    public void getTempListList()
    {
        if (!ViewUtil.isNetworkConnected(getContext()))
        {
            // The retry calls this method again, so the connection is checked anew before anything
            // is sent.
            showNetError(new Runnable()
            {
                @Override
                public void run()
                {
                    getTempListList();
                }
            });
            ToastUtil.showToast(ResourceUtil.getString(R.string.maybe_net_disconnect));
            return;
        } else
        {
            hideNetError();
        }
        if (allDataMark)
            return;
        CourseLogger.i("wjw02", "TemplateListFragment-getTempListList-mPageIndex->" + mPageIndex);
        // Only the newest request may change the list, so two quick scrolls cannot append the same
        // page twice.
        if (tempListList_Callback != null)
        {
            tempListList_Callback.abandon();
        }
        showFootRefresh(true);
        tempListList_Callback = new HttpCallback()
        {
            @Override
            public void onFailure(int code, String errMsg)
            {
                CourseLogger.i("wjw02",
                        "TemplateListFragment-getTempListList-onFailure-code->" + code + "-errMsg->"
                                + errMsg);

                // Page index and flags stay as they were, so the next scroll to the end asks for
                // the same page again; the finally block hides the spinner even after the early
                // return.
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        CourseLogger.i("wjw02",
                                "TemplateListFragment-getTempListList-onFailure-abandon->"
                                        + isAbandon());
                        try
                        {
                            if (!isAbandon())
                            {
                                return;
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        } finally
                        {
                            showFootRefresh(false);
                        }
                    }
                });

            }

            @Override
            public void onResponse(final String response)
            {
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        CourseLogger.i("wjw02",
                                "TemplateListFragment-getTempListList-onResponse->" + response
                                        + "-abandon->" + isAbandon());
                        // A late reply from an abandoned request is dropped, leaving the footer as
                        // the newer request set it.
                        if (isAbandon())
                            return;
                        try
                        {
                            // A bare "{}" body is taken to mean there is no more data, without any
                            // parsing.
                            if ("{}".equals(response))
                            {
                                allDataMark = true;
                            } else
                            {
                                List<TemplateData> listBean = null;
                                // A parse failure leaves listBean null, which is treated like an
                                // empty page and ends loading.
                                try
                                {
                                    listBean = JsonUtil.parseArray(response, TemplateData.class);
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                if (listBean == null || listBean.size() == 0)
                                {
                                    allDataMark = true;
                                    // Returning inside the try still runs the finally block, which
                                    // hides the spinner.
                                    return;
                                }
                                for (TemplateData video : listBean)
                                {
                                    // Each item is initialised before it is added to the list and
                                    // shown.
                                    video.init();
                                }
                                // Example: with a page size of 30, a reply of 30 keeps loading and
                                // advances the page, while a reply of 12 ends it; a last page of
                                // exactly 30 ends only when the next reply comes back empty.
                                if (listBean.size() < mPageSize)
                                {
                                    allDataMark = true;
                                }
                                templateDataList.addAll(listBean);
                                adapter.update();
                                CourseLogger.i("wjw02",
                                        "TemplateListFragment-getTempListList-onResponse-update-listBean.size()->"
                                                + listBean.size());
                                if (!allDataMark)
                                {
                                    mPageIndex++;
                                }
                            }
                            CourseLogger.i("wjw02",
                                    "TemplateListFragment-getTempListList-onResponse-last-templateDataList.size()->"
                                            + templateDataList.size());
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        } finally
                        {
                            showFootRefresh(false);
                        }
                    }
                });
            }
        };

        // The reply arrives through tempListList_Callback, which posts its work to mHandler.
        BaseHttp.getTemplateList(mPageIndex, mPageSize, tempListList_Callback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onStop()
    {
        CourseLogger.i("wjw02", "Fragment_Recommend-onStop->");
        super.onStop();
    }

    @Override
    public void onPause()
    {
        CourseLogger.i("wjw02", "Fragment_Recommend-onPause->");
        super.onPause();
    }

    @Override
    public void onResume()
    {
        CourseLogger.i("wjw02", "Fragment_Recommend-onResume->");
        super.onResume();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        CourseLogger.i("wjw02", "Fragment_Recommend-onHiddenChanged-hidden->" + hidden);
    }

    /**
     * Replaces the list reference; the adapter uses whichever list is set when onViewCreated runs.
     */
    public void setList_temp(List<TemplateData> video_list)
    {
        this.templateDataList = video_list;
    }

    /**
     * Must be called before dealBack, which uses this activity.
     */
    public void setData(MainActivity mMainActivity)
    {
        this.mMainActivity = mMainActivity;
    }

    public void setCallback(TemplateListFragment.Callback callback)
    {
        this.mCallback = callback;
    }

    @Override
    public boolean onBackPressed()
    {
        CourseLogger.i("wjw02", "VerticalVpCommentFragment-onBackPressed-01->");
        dealBack(true);
        // Returning true marks the back press as handled after the page is closed.
        return true;
    }

    public TemplateListFragment.Callback getCallback()
    {
        return mCallback;
    }

    /**
     * onSuccess and onFailure do nothing by default, so a subclass overrides only the ones it
     * needs; this fragment only stores and returns the instance.
     */
    public abstract static class Callback
    {
        public boolean abandon = false;

        public void onSuccess(List<VideoListRecommend> list)
        {
        }

        public void onFailure(int code, String errMsg)
        {

        }
    }

    /**
     * Row 0 is a large card showing the full image and every other row is a compact row with a
     * thumbnail. Reporting two view types makes ListView recycle each layout only for rows of the
     * same type.
     */
    class TemplateListAdapter extends BaseAdapter
    {
        @Override
        public int getViewTypeCount()
        {
            return 2;
        }

        @Override
        public int getItemViewType(int position)
        {
            if (position == 0)
            {
                return item_big;
            } else
            {
                return item_normal;
            }
        }

        private Context mContext;
        private final int item_big = 0;
        private final int item_normal = 1;
        /**
         * Replaced in the constructor by the fragment's shared list.
         */
        private List<TemplateData> dataList = new ArrayList<>();
        private int width_pre_little;
        private int height_pre_little;
        private int width_pre_big;
        private int height_pre_big;

        public TemplateListAdapter(Context context, List<TemplateData> datas)
        {
            mContext = context;
            dataList = datas;
            // Target pixel sizes for Picasso's resize; e.g. on a 1080 px wide screen at density 3
            // the big image is 1080 - 96 = 984 by 573, and thumbnails are 192 by 192.
            width_pre_little = ViewUtil.dip2px(this.mContext, 64f);
            height_pre_little = ViewUtil.dip2px(this.mContext, 64f);
            width_pre_big = ScreenUtil.getScreenWidth(mContext) - 2*ViewUtil.dip2px(this.mContext, 16f);
            height_pre_big = ViewUtil.dip2px(this.mContext, 191f);
        }

        /**
         * Inflates the layout for the row's type and fills the holder's views. It also fixes the
         * row height at 215dp for the big card or 84dp otherwise, gives the play label a rounded
         * background and attaches the shared click listener.
         */
        private View createView(ViewHolder holder, int position)
        {
            CourseLogger.i("wjw02", "TemplateListFragment-createView-01->");
            View viewTemp = null;
            int position_last = 0;
            if (getItemViewType(position) == item_big)
            {
                viewTemp = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_template_list_big, null);
                position_last = ViewUtil.dip2px(mContext, 215f);
            } else
            {
                viewTemp = LayoutInflater.from(mContext).inflate(R.layout.item_template_list_a, null);
                position_last = ViewUtil.dip2px(mContext, 84f);
            }


            holder.out_layout = (RelativeLayout) viewTemp;
            holder.preImage = viewTemp.findViewById(R.id.preImage);
            holder.prePlayText = viewTemp.findViewById(R.id.prePlay);
            holder.titleText = viewTemp.findViewById(R.id.title);
            holder.timeText = viewTemp.findViewById(R.id.time);
            ViewGroup.LayoutParams params = holder.out_layout.getLayoutParams();
            // Inflating with a null parent normally leaves no layout params, so new full-width
            // AbsListView params with the row height are made.
            if (params == null)
            {
                params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, position_last);
            } else
            {
                params.height = position_last;
            }
            holder.out_layout.setLayoutParams(params);

            // RoundRectShape takes eight values, an x and y radius for each of the four corners,
            // here all 24dp.
            float ridius_px_temp = ViewUtil.dip2px(mContext, 24f);
            float[] radius = new float[]{ridius_px_temp, ridius_px_temp, ridius_px_temp,
                    ridius_px_temp, ridius_px_temp, ridius_px_temp, ridius_px_temp,
                    ridius_px_temp};
            RoundRectShape rr = new RoundRectShape(radius, null, null);
            ShapeDrawable drawable = new ShapeDrawable(rr);
            if (getItemViewType(position) == item_big)
            {
                // White at alpha 0x4C, about 30%, on the big card and 0x26, about 15%, on other
                // rows.
                drawable.getPaint().setColor(0x4CFFFFFF);
            } else
            {
                drawable.getPaint().setColor(0x26FFFFFF);
            }
            holder.prePlayText.setBackground(drawable);
            // One listener serves every row and finds the item through the row's ViewHolder tag.
            holder.out_layout.setOnClickListener(mOnClickListener);
            return viewTemp;
        }

        View.OnClickListener mOnClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getView sets holder.position on every bind, so a recycled row opens the item it
                // currently shows, not the one it was built for.
                ViewHolder holder = (ViewHolder) v.getTag();
                startViewPager(holder.position, mMainActivity, templateDataList,
                        TemplateListFragment.this);
            }
        };

        @Override
        public int getCount()
        {
            return dataList.size();
        }

        @Override
        public TemplateData getItem(int position)
        {
            // Out-of-range positions give null, and getView then returns the row without binding
            // it.
            if (position >= 0 && position < getCount())
            {
                return dataList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            CourseLogger.i("wjw02", "TemplateListFragment-getView-convertView->" + convertView);
            ViewHolder holder;
            View vConvert = convertView;
            // A holder is made once per inflated row; a recycled row brings its holder back as the
            // tag.
            if (vConvert == null)
            {
                holder = new ViewHolder();
                vConvert = createView(holder, position);
                vConvert.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            vConvert.setTag(holder);
            holder.position = position;
            TemplateData hTemplateData = getItem(position);
            CourseLogger.i("wjw02", "TemplateListFragment-getView-hTemplateData->" + hTemplateData);
            if (hTemplateData == null)
                return vConvert;
            // A placeholder is set first so a recycled row does not keep the previous image while
            // the new one loads or when the URL is empty; loading into the same view makes Picasso
            // drop the older request.
            holder.preImage.setImageDrawable(
                    ViewUtil.getCornerDrawable(0x26FFFFFF, ViewUtil.dip2px(mContext, 0f)));
            // The same position-0 rule as getItemViewType picks the full image and the big size.
            if (position == 0)
            {
                if (!hTemplateData.getImage().isEmpty())
                {
                    Picasso.with(mContext)
                            .load(hTemplateData.getImage())
                            .resize(width_pre_big, height_pre_big)
                            .into(holder.preImage);
                }
            } else
            {
                if (!hTemplateData.getThumb().isEmpty())
                {
                    Picasso.with(mContext)
                            .load(hTemplateData.getThumb())
                            .resize(width_pre_little, height_pre_little)
                            .into(holder.preImage);
                }
            }

            CourseLogger.i("wjw02",
                    "TemplateListFragment-getView-hTemplateData.getTitle()->"
                            + hTemplateData.getTitle());
            holder.prePlayText.setTag(holder);
            holder.titleText.setText(hTemplateData.getTitle());
            holder.timeText.setText(hTemplateData.getListnote());
            return vConvert;
        }

        /**
         * Refreshes the list and, when a pager is registered, the pager too; a pager error is
         * caught and printed, so the list refresh still stands.
         */
        public void update()
        {
            notifyDataSetChanged();
            try
            {
                if(mTemplateVpFragment_here!=null)
                {
                    mTemplateVpFragment_here.update();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Crops the centre square of a bitmap and draws it with rounded corners, the radius scaled
         * so it matches radius_target at the displayed width.
         */
        class RoundRectTransform implements Transformation
        {
            private float width_target;
            private float radius_target;

            public RoundRectTransform(float width, float radius)
            {
                this.width_target = width;
                this.radius_target = radius;
            }

            @Override
            public String key()
            {
                // Picasso uses this key to tell transformed images apart in its cache.
                return "circle";
            }

            @Override
            public Bitmap transform(Bitmap source)
            {
                // Example: a 400 by 300 source gives size 300, x 50 and y 0, the centred square.
                int size = Math.min(source.getWidth(), source.getHeight());

                int x = (source.getWidth() - size) / 2;
                int y = (source.getHeight() - size) / 2;

                Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
                // createBitmap can return the source itself when the crop covers all of it, so the
                // source is recycled only when a new bitmap was made.
                if (squaredBitmap != source)
                {
                    source.recycle();
                }

                Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                BitmapShader shader =
                        new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP,
                                BitmapShader.TileMode.CLAMP);
                paint.setShader(shader);
                paint.setAntiAlias(true);

                // Example: width_target 200, radius_target 20 and size 400 give scale 0.5 and
                // r_real 40 px in the bitmap, which shrinks to 20 px when shown 200 wide.
                float scale=this.width_target/size;
                float r_real=this.radius_target/scale;


                CourseLogger.i("wjw02","TemplateListFragment-transform-r_real->"+r_real);
                canvas.drawRoundRect(new RectF(0, 0, size * 2, size * 2),r_real,r_real,paint);

                squaredBitmap.recycle();
                return bitmap;
            }
        }

    }

    /**
     * Image view that clips its drawing to a rounded rectangle with 5dp corners once a path for
     * its size exists.
     */
    public static class RoundView extends MWImage
    {
        private PaintFlagsDrawFilter mPaintFlagsDrawFilter =
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG);

        public RoundView(Context context, @Nullable AttributeSet attrs)
        {
            super(context, attrs);
        }

        int width_last = 0;
        int height_last = 0;
        private Path path_here;

        /**
         * The size is stored so onDraw can tell when the path no longer fits the view.
         */
        private void initPath()
        {
            width_last = getWidth();
            height_last = getHeight();
            path_here = new Path();
            int ridius_px_temp = ViewUtil.dip2px(getContext(), 5f);
            path_here.addRoundRect(0, 0, width_last, height_last, ridius_px_temp, ridius_px_temp,
                    Path.Direction.CW);

        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            try
            {
                // The path is rebuilt when both width and height differ from the stored size;
                // until a path exists, drawing is not clipped.
                if (path_here == null)
                {
                    if (getWidth() != width_last && getHeight() != height_last)
                    {
                        initPath();
                    }
                } else
                {
                    if (getWidth() != width_last && getHeight() != height_last)
                    {
                        initPath();
                    }
                }


                if (path_here != null)
                {
                    // save and restore keep the clip and draw filter to this one draw call.
                    canvas.save();
                    canvas.setDrawFilter(mPaintFlagsDrawFilter);
                    canvas.clipPath(path_here);
                    super.onDraw(canvas);
                    canvas.restore();
                } else
                {
                    super.onDraw(canvas);
                }
            } catch (Exception e)
            {
                // On any error the image is drawn again without clipping.
                super.onDraw(canvas);
                e.printStackTrace();
            }

        }

    }

    /**
     * Views of one row plus the list position it is bound to, which the click listener reads.
     */
    class ViewHolder
    {
        int position;
        RelativeLayout out_layout;
        TextView prePlayText;
        ImageView preImage;
        TextView titleText;
        TextView timeText;
    }

    @Override
    public void setTemplateVpFragment(TemplateVpFragment mTemplateVpFragment)
    {
        // adapter.update refreshes this pager from now on.
        this.mTemplateVpFragment_here=mTemplateVpFragment;
    }

    public void startViewPager___select(int position)
    {

    }
}
