/*
 * Shows the first step of a three-screen car picker: brands in an expandable list grouped under
 * headings, beside a side list of those headings that stays in step with scrolling. loadGrades
 * fills both lists from one response. Tapping a side entry jumps the main list to that group.
 * Scrolling the main list moves the side highlight through selectGroup, and the selected and moved
 * flags tell the scroll handler which of the two caused each event. Tapping a brand records it in
 * carTransfer and opens ModelTwoGradeActivity for a result, and a successful result is passed
 * straight back to this screen's caller.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.ModelGradeAdapter;
import com.lorvomex.insurance.adapter.ModelOneGradeAdapter;
import com.lorvomex.insurance.bean.CarTransferBean;
import com.lorvomex.insurance.bean.ModelOneGradeBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;

import java.util.ArrayList;

public class ModelOneGradeActivity extends BaseActivity {
    @BindView(R.id.model_one_back_img)
    ImageView model_one_back_img;
    @BindView(R.id.model_one_list)
    ExpandableListView model_one_list;
    @BindView(R.id.model_one_listview)
    ListView model_one_listview;
    @BindView(R.id.model_one_item_name_tv)
    TextView model_one_item_name_tv;
    /**
     * Side-list adapter that selectGroup highlights through, so selectGroup can only run after
     * onSuccess has assigned it.
     */
    private ModelOneGradeAdapter listAdapter;
    /**
     * Index into modelGrades of the group named in the header label and highlighted in the side
     * list; written by side-list taps and by onScroll.
     */
    private int selectedGroup = 0;
    //前几个组的row总数
    private int cumulativeRowCount = 0;
    //是否找到了新的group坐标
    private boolean groupable = false;
    //是否点击选过
    private boolean selected = false;
    //是否手指移动
    private boolean moved = false;
    /**
     * Groups from the last successful load; null before then, which onScroll checks before
     * indexing into it.
     */
    private ArrayList<ModelOneGradeBean> modelGrades;
    /**
     * Collects the choices made across the three screens; it is sent down with each Intent and the
     * filled-in bean comes back in the result Intent.
     */
    private CarTransferBean carTransfer;

    /**
     * 请求车品牌
     */
    private void loadGrades() {
        // Unlike the two later screens, this request passes an empty string rather than a parent
        // id.
        RetrofitClient.getInstance().getApiService().getBrandOneGrade("")
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<ArrayList<ModelOneGradeBean>>() {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // Failures only show a toast, and only when CommonUtil.isTextNull does not
                        // reject the message; the lists stay as they were.
                        if (!CommonUtil.isTextNull(msg)) {
                            ToastUtil.showToast(ModelOneGradeActivity.this, msg);
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<ModelOneGradeBean> data) {
                        // Stored before the adapters are built because the click and scroll
                        // handlers index into it; the header label is seeded from the first group,
                        // so the response is expected to be non-empty.
                        modelGrades = data;
                        model_one_item_name_tv.setText(modelGrades.get(0).first);
                        ModelGradeAdapter myAdapter = new ModelGradeAdapter(ModelOneGradeActivity.this,data);
                        model_one_list.setAdapter(myAdapter);
                        // Every group is expanded because onScroll counts a header plus all child
                        // rows per group, which matches the list's rows only while all groups are
                        // open.
                        for (int i = 0; i < data.size(); i++) {
                            model_one_list.expandGroup(i);
                        }
                        // The side list shares the same ArrayList, so side-list position i is
                        // group i, which is what lets onItemClick pass its position straight to
                        // selectGroup.
                        listAdapter = new ModelOneGradeAdapter(ModelOneGradeActivity.this,data);
                        model_one_listview.setAdapter(listAdapter);
                    }
                });
    }

    /**
     * Sets the header label to the group's first field and marks the position as selected in the
     * side-list adapter, then redraws that list; position must be a valid index into modelGrades.
     */
    public synchronized void selectGroup(int position) {
        model_one_item_name_tv.setText(modelGrades.get(position).first);
        listAdapter.setSelectedPosition(position);
        listAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 258 && resultCode == RESULT_OK) {
            setResult(RESULT_OK,data);
            finish();
            CommonUtil.overrideExitAnim(ModelOneGradeActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_one_grade_activity);
        carTransfer = new CarTransferBean();
        model_one_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(ModelOneGradeActivity.this);
            }
        });
        loadGrades();

        model_one_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming the group click stops the list from collapsing a group, keeping the
                // all-expanded state the scroll arithmetic relies on.
                return true;
            }
        });
        model_one_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (carTransfer!=null) {
                    // The brand is recorded before launching so the next screen receives it inside
                    // the bean.
                    carTransfer.carBrand = modelGrades.get(groupPosition).list.get(childPosition).name;
                }
                Intent intent = new Intent(ModelOneGradeActivity.this,ModelTwoGradeActivity.class);
                // The id is turned into a String because ModelTwoGradeActivity reads it with
                // getStringExtra, which yields null for a non-String extra.
                intent.putExtra("pid",""+modelGrades.get(groupPosition).list.get(childPosition).one_id);
                intent.putExtra("carTransferBean",carTransfer);
                startActivityForResult(intent,258);
                return false;
            }
        });
        model_one_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change marks a real user scroll, so the next onScroll
                // recomputes the group from the top row even if a side-list tap had set selected.
                moved = true;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (null == modelGrades)
                    return;
                // A side-list tap just moved the list: keep the tapped group instead of deriving
                // one from the first visible row, then clear the flag so later scrolls recompute.
                if (selected && !moved) {
                    selectGroup(selectedGroup);
                    selected = false;
                } else {
                    moved=false;
                    // Group 0 occupies rows 0 to its child count, header included; with 3
                    // children, firstVisibleItem 0 to 3 stays on group 0 without running the loop.
                    if (firstVisibleItem <= modelGrades.get(0).list.size()) {
                        selectedGroup=0;
                        selectGroup(selectedGroup);
                    } else {
                        // Reset before summing, because the sum runs from the first group on every
                        // call.
                        cumulativeRowCount=0;
                        for (int i = 0; i < modelGrades.size(); i++) {
                            // The +1 counts the group header. With groups of 3 and 2 children the
                            // totals are 4, then 7, so firstVisibleItem 4 (its header) to 6 maps to group 1.
                            cumulativeRowCount += modelGrades.get(i).list.size()+1;
                            if (cumulativeRowCount > firstVisibleItem) {
                                selectedGroup=i;
                                groupable=true;
                                break;
                            }
                        }
                        // When the last row is visible the list cannot scroll further, so the
                        // headers of short trailing groups may never reach the top; choosing the
                        // last group here lets the highlight still reach it, overriding the loop's
                        // answer.
                        if(firstVisibleItem + visibleItemCount == totalItemCount){
                            selectedGroup=modelGrades.size()-1;
                            groupable=true;
                        }
                        // Both working values are reset only after a match, so a call that finds
                        // no group leaves the highlight as it was.
                        if(groupable) {
                            selectGroup(selectedGroup);
                            groupable = false;
                            cumulativeRowCount = 0;
                        }
                    }
                }
            }
        });

        model_one_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedGroup = position;
                // Set before the list is moved below, so the onScroll that the move triggers keeps
                // this group.
                selected = true;
                selectGroup(selectedGroup);
                // Moves the expandable list to the tapped group.
                model_one_list.setSelectedChild(selectedGroup,-1,true);
            }
        });
    }
}
