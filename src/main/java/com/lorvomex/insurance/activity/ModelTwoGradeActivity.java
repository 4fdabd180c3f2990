/*
 * Second step of the car picker, listing the series of the brand chosen in ModelOneGradeActivity,
 * grouped under headings in an expandable list. It reads the brand id and shared bean from the
 * launching Intent and loads the series for that id. Tapping a series records it in the bean and
 * opens ModelThreeGradeActivity with the series id and name. When that screen returns RESULT_OK,
 * this one passes the same result Intent to its caller and closes.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.ModelTwoGradeAdapter;
import com.lorvomex.insurance.bean.CarTransferBean;
import com.lorvomex.insurance.bean.ModelTwoGradeBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;

import java.util.ArrayList;

public class ModelTwoGradeActivity extends BaseActivity {
    @BindView(R.id.model_two_back_img)
    ImageView model_two_back_img;
    @BindView(R.id.model_two_list)
    ExpandableListView model_two_list;
    /**
     * Brand id from the launching Intent, used as the argument of the series request.
     */
    private String pid;

    /**
     * Bean from the launching Intent; null if none was sent, in which case nothing is recorded in
     * it and null is passed on to the next screen.
     */
    private CarTransferBean carTransfer;
    /**
     * Groups from the last successful load; onChildClick indexes it with the tapped group and
     * child positions.
     */
    private ArrayList<ModelTwoGradeBean> seriesGrades;

    /**
     * 请求车系列
     */
    private void loadSeries() {
        RetrofitClient.getInstance().getApiService().getBrandTwoGrade(pid)
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<ArrayList<ModelTwoGradeBean>>() {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        if (!CommonUtil.isTextNull(msg)) {
                            ToastUtil.showToast(ModelTwoGradeActivity.this, msg);
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<ModelTwoGradeBean> data) {
                        // Stored before the adapter is set, so any child that can be tapped has
                        // its entry here.
                        seriesGrades = data;
                        ModelTwoGradeAdapter myAdapter = new ModelTwoGradeAdapter(ModelTwoGradeActivity.this,data);
                        model_two_list.setAdapter(myAdapter);
                        // Each group is expanded so every series is visible under its heading.
                        for (int i = 0; i < data.size(); i++) {
                            model_two_list.expandGroup(i);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 257 matches the launch in onChildClick; only RESULT_OK is forwarded, and
        // other results leave this screen open.
        if (requestCode == 257 && resultCode == RESULT_OK) {
            setResult(RESULT_OK,data);
            finish();
            CommonUtil.overrideExitAnim(ModelTwoGradeActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_two_grade_activity);
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        carTransfer = (CarTransferBean) intent.getSerializableExtra("carTransferBean");
        model_two_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                CommonUtil.overrideExitAnim(ModelTwoGradeActivity.this);
            }
        });
        loadSeries();

        model_two_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the group click stops groups from collapsing, so every series stays
                // visible.
                return true;
            }
        });
        model_two_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (carTransfer!=null) {
                    // The series is recorded before launching so the next screen receives it
                    // inside the bean.
                    carTransfer.carSeries = seriesGrades.get(groupPosition).data.get(childPosition).name;
                }
                Intent intent = new Intent(ModelTwoGradeActivity.this,ModelThreeGradeActivity.class);
                // Both extras are built as Strings because ModelThreeGradeActivity reads them with
                // getStringExtra.
                intent.putExtra("pid",""+seriesGrades.get(groupPosition).data.get(childPosition).three_id);
                intent.putExtra("name",""+seriesGrades.get(groupPosition).data.get(childPosition).name);
                intent.putExtra("carTransferBean",carTransfer);
                // The result comes back through onActivityResult above.
                startActivityForResult(intent,257);
                return false;
            }
        });
        model_two_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }
}
