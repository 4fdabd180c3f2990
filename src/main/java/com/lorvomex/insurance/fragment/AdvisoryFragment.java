/*
 * Shows the advisory screen: a banner carousel above a list of news items, both filled from one
 * network response. initViews sizes the title and the banner and starts requestAdvisory; on
 * success the response is kept in advisoryBean and showAdvisory builds the carousel images and the
 * news adapter from it. Both click handlers read advisoryBean, so taps do nothing until the first
 * response arrives. A banner tap opens H5Activity with that banner's url. A news tap first submits
 * the item's newid through SubmitHelper, and the page opens only in that helper's success
 * callback.
 */
package com.lorvomex.insurance.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.activity.H5Activity;
import com.lorvomex.insurance.adapter.NewsAdapter;
import com.lorvomex.insurance.bean.AdvisoryBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.StatusBarUtil;
import com.lorvomex.insurance.utils.SubmitHelper;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.view.ImageCycleView;
import com.lorvomex.insurance.view.MyListView;
import com.lorvomex.insurance.view.MyScrollView;

import java.util.ArrayList;

public class AdvisoryFragment extends BaseLayoutFragment{

    @BindView(R.id.advisory_scroll)
    MyScrollView advisory_scroll;
    @BindView(R.id.advisory_carsouel_img)
    ImageCycleView advisory_carsouel_img;
    @BindView(R.id.advisory_list)
    MyListView advisory_list;
    @BindView(R.id.advisory_title_tv)
    TextView advisory_title_tv;
    /**
     * Latest response from requestAdvisory. It stays null until the first success and is replaced
     * on each later success.
     */
    private AdvisoryBean advisoryBean;
    /**
     * The carousel position lines up with bean.banner because showAdvisory adds one image per
     * banner entry in the same order. Index 0 is the first banner.
     */
    private ImageCycleView.ImageClickListener cycleListener = new ImageCycleView.ImageClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            // A null response or an empty url (as judged by isTextNull) means the tap opens
            // nothing.
            if (advisoryBean == null || CommonUtil.isTextNull(advisoryBean.banner.get(position).url)) {
                return;
            }
            Intent intent = new Intent(getActivity(), H5Activity.class);
            intent.putExtra("imgUrl", advisoryBean.banner.get(position).url);
            startActivity(intent);
            CommonUtil.overrideSkipAnim(getActivity());
        }
    };
    NewsAdapter newsAdapter;

    /*
    下载焦点图片
     */
    private void showAdvisory(AdvisoryBean bean){
        // A null response leaves the carousel and the list as they were.
        if(bean == null){
            return;
        }
        ArrayList<String> bannerImgList = new ArrayList<>();
        // Each banner's image name is appended to a fixed host path to form the URL the carousel
        // loads.
        for(AdvisoryBean.BannerBean imgBean:bean.banner){
            bannerImgList.add("http://img.insurer.example/"+imgBean.image);
        }
        // An empty banner list leaves the carousel untouched, including any images from an earlier
        // response.
        if(bannerImgList.size()>0){
            advisory_carsouel_img.setImageResources(bannerImgList,cycleListener);
            // With exactly one image, cycling is stopped and given a very long delay so it stays
            // on that image. With two or more, cycling starts with a delay of 3000.
            if(bannerImgList.size() == 1){
                advisory_carsouel_img.stop();
                advisory_carsouel_img.setDelayTime(500000000);
            }else{
                advisory_carsouel_img.start();
                advisory_carsouel_img.setDelayTime(3000);
            }
        }
        // A null news list keeps whatever adapter the list already had. Otherwise a new adapter
        // replaces it.
        if(bean.news!=null){
            newsAdapter = new NewsAdapter(getContext(),bean.news);
            advisory_list.setAdapter(newsAdapter);
        }
    }

    /*
    获取资讯
     */
    private void requestAdvisory(){
        // onSuccess stores the bean before showing it, so the click listeners see the same data
        // the views were built from. onFailure shows a toast only when the message is non-empty,
        // and onFinish does nothing.
        RetrofitClient.getInstance().getApiService().getAdvisory()
                .compose(SchedulerTransformer.<AdvisoryBean>create())
                .subscribe(new ResponseObserver<AdvisoryBean>() {
                    @Override
                    public void onSuccess(AdvisoryBean bean) {

                        advisoryBean = bean;
                        showAdvisory(bean);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        if(!CommonUtil.isTextNull(msg)){
                            ToastUtil.showToast(getContext(),msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.advisory_fragment;
    }

    @Override
    protected void initViews() {
        // Top padding is the status bar height plus 12dp, which pushes the title below the status
        // bar. Bottom padding is 12dp.
        advisory_title_tv.setPadding(0,
                                    StatusBarUtil.getStatusBarHeight(getContext())+CommonUtil.dp2px(getContext(),12),
                                    0,
                                    CommonUtil.dp2px(getContext(),12));
        advisory_scroll.setIsCanZoom(false);
        int imageCycleWidth = CommonUtil.getScreenWidth(getActivity());
        // The banner is sized to 2/5 of the screen width using integer division. For example, a
        // width of 1080 gives 1080*2/5 = 432.
        int imageCycleHeight = imageCycleWidth*2/5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageCycleWidth,imageCycleHeight);
        advisory_carsouel_img.setLayoutParams(params);
        requestAdvisory();
        advisory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps are ignored until a response exists, and also when the item's newid is
                // empty.
                if(advisoryBean!=null){
                    if(!CommonUtil.isTextNull(advisoryBean.news.get(position).newid)){
                        SubmitHelper submitHelper = new SubmitHelper();
                        submitHelper.init(getContext(), new SubmitHelper.OnSubmitListener() {
                            @Override
                            public void onSuccess() {
                                // The news entry is read again from advisoryBean when the submit
                                // succeeds. If a newer response has arrived by then, the entry at
                                // that position comes from the new list.
                                AdvisoryBean.NewsBean newsBean = advisoryBean.news.get(position);
                                if(CommonUtil.isTextNull(newsBean.url)){
                                    return;
                                }
                                Intent intent = new Intent(getActivity(),H5Activity.class);
                                intent.putExtra("imgUrl",newsBean.url);
                                // The title extra is always empty here, while the banner path
                                // passes no title at all.
                                intent.putExtra("title","");
                                startActivity(intent);
                                CommonUtil.overrideSkipAnim(getActivity());
                            }
                        });
                        submitHelper.submit(advisoryBean.news.get(position).newid);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the carousel view is no longer bound when the
        // fragment is destroyed.
        if(advisory_carsouel_img!=null){
            advisory_carsouel_img.stop();
        }
    }
}
