/*
 * Third and last step of the car picker, listing the models of the series chosen in
 * ModelTwoGradeActivity. It reads the series id, series name and shared bean from the launching
 * Intent, loads the models for that id, and on a tap writes the model text and price into the
 * bean. It then returns the bean with RESULT_OK and closes, which lets the earlier screens forward
 * it in turn.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.ModelThreeGradeAdapter;
import com.lorvomex.insurance.bean.CarTransferBean;
import com.lorvomex.insurance.bean.ModelThreeGradeBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;

import java.util.ArrayList;

public class ModelThreeGradeActivity extends BaseActivity {
    @BindView(R.id.model_three_back_img)
    ImageView model_three_back_img;
    @BindView(R.id.model_three_list)
    ListView model_three_list;
    /**
     * Series id from the launching Intent; it is the argument of the model request.
     */
    private String pid;
    private ArrayList<ModelThreeGradeBean> modelGrades;
    /**
     * Series name, shown through the adapter and prefixed to carResult.
     */
    private String name;
    /**
     * Bean from the launching Intent; null if none was sent, in which case the click writes
     * nothing and the returned extra is null.
     */
    private CarTransferBean carTransfer;

    /**
     * 请求车型
     */
    private void loadModels() {
        RetrofitClient.getInstance().getApiService().getCarModels(pid)
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<ArrayList<ModelThreeGradeBean>>() {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        if (!CommonUtil.isTextNull(msg)) {
                            ToastUtil.showToast(ModelThreeGradeActivity.this, msg);
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<ModelThreeGradeBean> data) {
                        // Assigned before the adapter is set, so any row that can be tapped
                        // already has its entry here.
                        modelGrades = data;
                        // The series name goes to the adapter along with the rows.
                        ModelThreeGradeAdapter myAdapter = new ModelThreeGradeAdapter(ModelThreeGradeActivity.this, data, name);
                        model_three_list.setAdapter(myAdapter);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_three_grade_activity);
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        name = intent.getStringExtra("name");
        carTransfer = (CarTransferBean) intent.getSerializableExtra("carTransferBean");
        model_three_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(ModelThreeGradeActivity.this);
            }
        });
        loadModels();

        model_three_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (carTransfer!=null) {
                    // carResult is the series name, a space, the year followed by 款, a space, then
                    // the model name; with name "A", year 2020 and model "B" it reads "A 2020款 B".
                    // carModel is the same text without the series prefix.
                    carTransfer.carResult = name+" "+modelGrades.get(position).year + "款 " + modelGrades.get(position).name;
                    carTransfer.carModel = modelGrades.get(position).year + "款 " + modelGrades.get(position).name;
                    carTransfer.carPrice = modelGrades.get(position).price;
                }
                Intent intent = new Intent();
                intent.putExtra("carTransferBean",carTransfer);
                // The result Intent carries only the bean; ModelTwoGradeActivity receives it under
                // request code 257.
                setResult(RESULT_OK,intent);
                finish();
                CommonUtil.overrideExitAnim(ModelThreeGradeActivity.this);
            }
        });
    }
}
