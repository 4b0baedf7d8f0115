/*
 * Runs the first step of password recovery. It shows an image captcha, sends the phone number and
 * captcha text to request an SMS code, and then passes the phone number and the entered code to
 * ForgetPwdUpdateActivity. Each captcha download runs getHttpBitmap on a worker thread and posts
 * the bitmap to handler, which sets it on IvCaptcha. A successful code request starts TimeCount,
 * which keeps the send button unclickable for 60 seconds; onDestroy cancels it. When the second
 * screen returns RESULT_OK through onActivityResult, this screen closes as well.
 */
package io.dcloud.general.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.dcloud.general.R;
import io.dcloud.general.base.BaseActivity;
import io.dcloud.general.bean.CommonResultBean;
import io.dcloud.general.bean.ModifyPwdBean;
import io.dcloud.general.constant.Constants;
import io.dcloud.general.net.HttpUtils;
import io.dcloud.general.net.VolleyInterface;
import io.dcloud.general.utils.AppLogger;
import io.dcloud.general.utils.NetUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.iv_act_back)
    ImageView actBack;
    @BindView(R.id.tv_act_name)
    TextView actName;
    @BindView(R.id.et_input_mobile)
    EditText inputMobile;
    @BindView(R.id.iv_clear_mobile)
    ImageView clearMobile;
    @BindView(R.id.tv_get_code_forget)
    TextView getCode;
    @BindView(R.id.et_input_code)
    EditText inputCode;
    @BindView(R.id.iv_clear_code)
    ImageView clearCode;
    @BindView(R.id.tv_next_forget)
    TextView next;
    @BindView(R.id.et_input_captcha)
    EditText EtCaptcha;
    @BindView(R.id.iv_captcha)
    ImageView IvCaptcha;
    /**
     * Countdown for the send button. It is null until a code request succeeds, is replaced on each
     * later success, and is cancelled before every new request and in onDestroy.
     */
    private TimeCount time;
    /**
     * Set to this activity in initContentView, then used as the context for intents, network
     * checks and requests.
     */
    private Context mContext;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_forget_pwd);
        mContext = this;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        actName.setText("忘记密码(1/2)");
        // Loads the first captcha at once. The network read must stay off the UI thread, so the
        // bitmap is posted to handler instead of being set here.
        new Thread(new Runnable() {
            public void run() {
                Bitmap bitmap = getHttpBitmap(Constants.getPicVercode);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        }).start();

        IvCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches a new image from the same URL through the same
                // worker-thread-and-handler path as the first load.
                new Thread(new Runnable() {
                    public void run() {
                        Bitmap bitmap = getHttpBitmap(Constants.getPicVercode);
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        });
    }

    /**
     * This Handler is created while the activity is constructed, so handleMessage runs on the main
     * thread's looper, where IvCaptcha may be touched. Only messages with what == 0 are acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Bitmap bitmap = (Bitmap) msg.obj;
                // msg.obj is null when getHttpBitmap failed, which leaves the view with no image.
                IvCaptcha.setImageBitmap(bitmap);
            }
        }
    };


    @Override
    protected void setEventClick() {
        actBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty phone number is reported first, then an empty
                // code. The code's value is not verified here; it travels to the next screen in
                // the "code" extra, with the phone number in "phoneNo".
                if (StringUtils.isEmpty(inputMobile.getText().toString())) {
                    showToast("请输入手机号");
                } else {
                    if (StringUtils.isNotEmpty(inputCode.getText().toString())) {
                        Intent intent = new Intent(mContext, ForgetPwdUpdateActivity.class);
                        intent.putExtra("code", inputCode.getText().toString());
                        intent.putExtra("phoneNo", inputMobile.getText().toString());
                        // The request code must match the check in onActivityResult, which
                        // closes this screen when the password change succeeds.
                        startActivityForResult(intent, Constants.REQUEST_CODE_FORGET_PWD);
                    } else {
                        showToast("请输入验证码");
                    }
                }

            }
        });
        inputMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field has text. Clearing through the icon
                // fires this watcher again and hides the icon.
                if (editable.length() > 0) {
                    clearMobile.setVisibility(View.VISIBLE);
                } else {
                    clearMobile.setVisibility(View.GONE);
                }
            }
        });
        clearMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMobile.getText().clear();
            }
        });
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the phone field: the code's clear icon is shown only for non-empty
                // text.
                if (editable.length() > 0) {
                    clearCode.setVisibility(View.VISIBLE);
                } else {
                    clearCode.setVisibility(View.GONE);
                }
            }
        });
        clearCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputCode.getText().clear();
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the phone number and the captcha text must be non-empty. When something is
                // missing, the captcha is reported first, so with both fields empty the user sees
                // the captcha prompt. The phone prompt appears only once a captcha has been typed.
                if (StringUtils.isNotEmpty(inputMobile.getText().toString()) && StringUtils.isNotEmpty(EtCaptcha.getText().toString())) {
                    getCode();
                } else {
                    if (!StringUtils.isNotEmpty(EtCaptcha.getText().toString())) {
                        showToast("请输入图片验证码");
                    } else {
                        showToast("请输入手机号");
                    }

                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Without a network the method returns before any progress dialog or timer change.
        if (!NetUtils.isNetworkAvalible(mContext)) {
            showToast("当前没有可以使用的网络，请设置网络！");
            return;
        }
        // A running countdown is stopped before the new request; a fresh one starts only if this
        // request succeeds.
        if (time != null) {
            time.cancel();
        }
        showProgress("正在加载数据,请稍后...");
        String phoneno = inputMobile.getText().toString();
        String captcha = EtCaptcha.getText().toString();
        // The tag "getCode" and the body built from phone and captcha go to HttpUtils. Both
        // onSuccess and onError below hide the progress dialog shown above.
        HttpUtils.doPost(mContext, Constants.GET_CODE, "getCode", Constants.getCode(phoneno, captcha),
                new VolleyInterface(mContext, VolleyInterface.mListener, VolleyInterface.mErrorListtener) {
                    @Override
                    public void onSuccess(String result) {
                        //时间开始
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        java.lang.reflect.Type type = new TypeToken<CommonResultBean<ModifyPwdBean.ModifyResultBean>>() {
                        }.getType();
                        // A result that is empty or not JSON starts no countdown;
                        // codeRequestResultDeal below parses the same text again for its toast.
                        CommonResultBean<ModifyPwdBean.ModifyResultBean> codeResult = null;
                        try {
                            codeResult = gson.fromJson(result, type);
                        } catch (Exception e) {
                        }

                        if (codeResult != null && codeResult.getCode() == Constants.SUCCESS) {
                            // The timer runs 60000 ms with 1000 ms ticks. A tick with 45,300 ms
                            // left shows 45 seconds, and onFinish re-enables the button after the
                            // minute.
                            ForgetPwdActivity.this.time = new TimeCount(60000, 1000);
                            time.start();
                        }
                        hideProgress();
                        AppLogger.e("getCode", result);
                        // The toast is built from the server's message whether or not the code was
                        // granted.
                        codeRequestResultDeal(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        hideProgress();
                        showToast(error.getMessage());
                    }
                });
    }

    /**
     * Parses the code response only to give feedback. An empty result shows nothing; a success
     * code shows the server message as is; any other code shows the message after a prefix. A
     * parse failure, or a null parse result that makes getCode throw, shows the retry toast.
     */
    private void codeRequestResultDeal(String result) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        try {
            if (!TextUtils.isEmpty(result)) {
                java.lang.reflect.Type type = new TypeToken<CommonResultBean<ModifyPwdBean.ModifyResultBean>>() {
                }.getType();
                CommonResultBean<ModifyPwdBean.ModifyResultBean> codeResult = gson.fromJson(result, type);
                if (Constants.SUCCESS == codeResult.getCode()) {
                    showToast(codeResult.getMessage());
                } else {
                    showToast("获取验证码:" + codeResult.getMessage());
                }
            }
        } catch (Exception e) {
            showToast("获取验证码解析失败，请重试");
            e.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the update screen's RESULT_OK under this request code closes this screen. Backing
        // out of that screen returns here with the fields unchanged.
        if (resultCode == RESULT_OK && requestCode == Constants.REQUEST_CODE_FORGET_PWD) {
            finish();
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the button once the 60 seconds have run out; a timer stopped with cancel
            // never reaches this method.
            getCode.setText("重新发送");
            getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Disabling the button on every tick keeps it unclickable for the whole countdown. The
            // division truncates, so 59,990 ms left shows 59.
            getCode.setClickable(false);
            getCode.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from touching getCode after the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * Blocking download that is called only from worker threads. It opens the URL with a 6-second
     * connect timeout and no caches, then decodes the stream. It returns null if the URL,
     * connection or read throws, or if the data cannot be decoded as an image.
     */
    public static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setConnectTimeout(6 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
