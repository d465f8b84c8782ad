/*
 * Shows one attachment inside a single activity, either as a PDF-style document, an image or plain
 * text, and sends video and audio attachments to player activities instead. The static entry
 * points choose a target from the type string and pack a LanvonixDispBean for the jump.
 * initLaunchIntentData reads that bean back, and initView then dereferences it. Local paths are
 * rendered at once. http/https URLs go through judgeNetWork, which either reuses a file stored
 * under the MD5 of the URL or downloads it with a Loader whose listener posts results to the UI
 * thread. initData then shows one of the three content views, and the back paths report viewing
 * time through the statistics base class.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.http.HttpTaskManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.PdfSaveBean;
import com.lanvonix.gphone.training.teacher.bean.ResourcEventBusBean;
import com.lanvonix.gphone.training.teacher.bean.LanvonixDispBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.PDFViewJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestIsCollectionTask;
import com.lanvonix.gphone.training.teacher.statistics.BaseStatistics;
import com.lanvonix.gphone.training.teacher.upgrade.FileLoadUtils;
import com.lanvonix.gphone.training.teacher.upgrade.Loader;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.MD5;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.LanvonixDialogView;
import com.lanvonix.gphone.training.teacher.view.LanvonixPublishLoadingView;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.vudroid.joanzapata.pdfview.PDFView;

public class PDFViewActivity extends StatisticsActivity implements View.OnClickListener {

    public static final String TAG = "PDFViewActivity";

    public static final String MY_TAG = "Lee";
    private TextView tvTitle;
    private PDFView pdfView;


    public static final int TEXT_VIEW = 3;
    public static final int IMAGE_VIEW = 2;
    public static final int PDF_VIEW = 1;
    /**
     * Page index passed to defaultPage whenever a document is loaded into pdfView.
     */
    private final int PDF_DEFAULT_PAGE_INDEX = 1;

    private Resources mResources;


    private Button btnSave;
    private ImageView imageDispIv;
    private ImageView pdfFavIv;
    private ImageView pdfLikeIv;
    private TextView textDispTxt;
    private View backView;
    private View pdfTxtScrollView;


    /**
     * Download task, created only when no stored file exists for the URL, and submitted to
     * HttpTaskManager.
     */
    private Loader mLoader;
    /**
     * Set either from the stored PDF path or by onComplete, and always before initData runs, since
     * initData reads it.
     */
    private String filePath; //include file name


    /**
     * Request code used for the launch by createJumpData, so a caller can match the result in
     * onActivityResult.
     */
    public static final int PDFVIEW_REQUEST_CODE = 1043;
    private BaseStatistics mStatics;
    private LanvonixDialogView exitDialog;
    private LanvonixPublishLoadingView publishLoadingView;
    private LanvonixDispBean mBean;
    /**
     * Copy of the bean's fromNum. In initData the value 2 makes the save button visible.
     */
    private int from;
    private String isCollection;

    /**
     * Dispatches on the type string. "pdf" and "video" are compared case-sensitively and the rest
     * are not, so "PDF" reaches the not-supported toast while "PPT" opens the document view. The
     * cache flag only records whether a PdfSaveBean exists for this url. It does not check the
     * file itself.
     */
    public static void checkAttachmentFromReource(Activity activity, int From, String url, String name, String type, String aid, String isCollection) {
        boolean isCache = false;
        if (!TextUtils.isEmpty(url)) {
            // The cache id is the decimal text of url.hashCode(), the same key that savaCacheData
            // writes and getCacheData reads. A hash of -12345 gives the id "-12345".
            PdfSaveBean bean = PdfSaveBean.findDataById(url.hashCode() + "");
            if (bean != null) {
                isCache = true;
            } else {
                isCache = false;
            }
        }
        // This toast branch runs only when the network is up and no cache record exists. Every
        // other case falls through to the type dispatch.
        if (NetWorkTypeUtils.isNetAvailable() && isCache == false) {
            Util.showToast(R.string.server_fail);
        } else if ("video".equals(type)) {
            ActivityJumpUtils.jumpToLanvonixPlayerActivityForResult(activity, From, url, 0, name, LanvonixPlayerActivity.NT_RESULT_CODE);
        } else if ("image".equalsIgnoreCase(type)) {
            // The third argument becomes LanvonixDispBean type. 1 opens the image view and 0 opens
            // the PDF view in initData; -1 goes to the audio player instead.
            createJumpData(activity, From, 1, url, name, aid, isCollection);
        } else if ("audio".equalsIgnoreCase(type)) {
            createJumpMP3Data(activity, From, -1, url, name, aid, isCollection);
        } else if ("pdf".equals(type) || type.equalsIgnoreCase("ppt") || type.equalsIgnoreCase("word") || type.equalsIgnoreCase("excel") || type.equalsIgnoreCase("txt")) {
            createJumpData(activity, From, 0, url, name, aid, isCollection);
        } else {
            Util.showToast(activity.getString(R.string.att_file_not_support) + "\ntype=" + type);
        }

    }

    /**
     * Copies every field the viewer reads into a fresh bean, then launches this activity for a
     * result with PDFVIEW_REQUEST_CODE.
     */
    private static void createJumpData(Activity activity, int from, int disbeanType, String url, String name, String aid, String isCollection) {
        LanvonixDispBean mBean = new LanvonixDispBean();
        mBean.setName(name);
        mBean.setAid(aid);
        mBean.setIsCollection(isCollection);
        mBean.setFromNum(from);
        mBean.setUrlOrPath(url);
        mBean.setType(disbeanType);
        ActivityJumpUtils.jumpToPDFViewActivityForResult(activity, mBean, PDFVIEW_REQUEST_CODE);
    }

    /**
     * Fills the same bean fields as createJumpData, but hands the bean to the MP3 player without a
     * request code.
     */
    private static void createJumpMP3Data(Activity activity, int from, int disbeanType, String url, String name, String aid, String isCollection) {
        LanvonixDispBean mBean = new LanvonixDispBean();
        mBean.setName(name);
        mBean.setAid(aid);
        mBean.setIsCollection(isCollection);
        mBean.setUrlOrPath(url);
        mBean.setFromNum(from);
        mBean.setType(disbeanType);
        ActivityJumpUtils.jumpToLanvonixMP3PlayerActivityNew(activity, mBean);
    }

    /**
     * A variant with no source, aid or collection state, so it passes from 0 and empty strings. It
     * accepts "text" where checkAttachmentFromReource accepts "txt", and both map to type 0. Audio
     * goes to the older MP3 jump, which takes the url directly.
     */
    public static void checkAttachment(Activity activity, String url, String name, String type) {
        if (NetWorkTypeUtils.isNetAvailable() && !StringUtils.isEmpty(url)
        && (url.startsWith("http:") || url.startsWith("https:"))) {
            Util.showToast(R.string.dialog_no_net_tag);
        } else if ("video".equals(type)) {
            ActivityJumpUtils.jumpToLanvonixPlayerActivityForResult(activity, 0, url, 0, name, LanvonixPlayerActivity.NT_RESULT_CODE);
        } else if ("image".equalsIgnoreCase(type)) {
            createJumpData(activity, 0, 1, url, name, "", "");
        } else if ("audio".equalsIgnoreCase(type)) {
            ActivityJumpUtils.jumpToLanvonixMP3PlayerActivity(activity, url, 0, name);
        } else if ("pdf".equals(type) || "ppt".equalsIgnoreCase(type) || "word".equalsIgnoreCase(type) || "excel".equalsIgnoreCase(type) || "text".equalsIgnoreCase(type)) {
            createJumpData(activity, 0, 0, url, name, "", "");
        } else {
            Util.showToast(activity.getString(R.string.att_file_not_support) + "\ntype=" + type);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        mResources = getResources();

        initView();
        // A null bean, an empty path or any value not starting with http: or https: is treated as
        // a local file path. Only remote URLs go through the network and download check.
        if (mBean == null || StringUtils.isEmpty(mBean.getUrlOrPath())
        || (!mBean.getUrlOrPath().startsWith("http:")
        && !mBean.getUrlOrPath().startsWith("https:"))) {
            initLocalData();
        } else {
            judgeNetWork();
        }
    }

    /**
     * Loads the local path straight into pdfView, whatever the bean type is, with no download and
     * no cache lookup.
     */
    private void initLocalData() {
        btnSave.setVisibility(View.INVISIBLE);
        setViewVisible(pdfView);
        File f = new File(mBean.getUrlOrPath());
        try {
            pdfView.fromFile(f).defaultPage(PDF_DEFAULT_PAGE_INDEX)
                    .showMinimap(false).swipeVertical(true).enableSwipe(true).load();
        } catch (Exception e) {
            // a PDF that cannot be parsed closes the page instead of crashing
            finish();
             Util.showToast(R.string.nt_focus_pg_error);
        }
    }

    @Override
    protected int setStatisticsParams() {
        return 1;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * If no jump model is present, mBean stays null. The from and isCollection copies taken here
     * are the values that initData later checks for the save button.
     */
    @Override
    protected void initLaunchIntentData() {
        PDFViewJumpModel pdfViewJumpModel = (PDFViewJumpModel) getBaseJumpModel();
        if (pdfViewJumpModel != null) {
            mBean = pdfViewJumpModel.getmBean();
            from = mBean.getFromNum();
            isCollection = mBean.getIsCollection();
        }
    }

    /**
     * The first listener closes the activity and the second starts the download anyway. The dialog
     * is kept in exitDialog so that onKeyDown can tell whether it is showing.
     */
    private void init3GTipsDialog() {
        exitDialog = new LanvonixDialogView(this, R.string.lanvonix_dialog_3g_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadAttachment();
            }
        });
        exitDialog.show();
    }


    /**
     * Needs mBean already set, because setFlagIcon reads it. Closing the loading view finishes the
     * activity, which also abandons the viewer.
     */
    private void initView() {

        imageDispIv = (ImageView) this.findViewById(R.id.image_view);
        textDispTxt = (TextView) this.findViewById(R.id.text_view);
        pdfView = (PDFView) this.findViewById(R.id.pdfView);
        tvTitle = (TextView) this.findViewById(R.id.pdf_title);
        btnSave = (Button) this.findViewById(R.id.btn_res_save);
        backView = this.findViewById(R.id.pub_top_left);
        pdfTxtScrollView = this.findViewById(R.id.pdf_txt_scroll_view);
        backView.setOnClickListener(this);
        pdfFavIv = (ImageView) findViewById(R.id.pdf_fav_iv);
        pdfLikeIv = (ImageView) findViewById(R.id.player_like_iv);
        setFlagIcon(mBean);
        btnSave.setOnClickListener(this);
        pdfFavIv.setOnClickListener(this);
        pdfLikeIv.setOnClickListener(this);
        pdfLikeIv.setTag(false);
        pdfFavIv.setTag(false);
        //设置加载文件的View
        publishLoadingView = (LanvonixPublishLoadingView) findViewById(R.id.down_loading_progress);
        publishLoadingView.setTextView(getResources().getString(R.string.file_down_loading));
        publishLoadingView.setmOnProgressAndCloseListener(new LanvonixPublishLoadingView.OnProgressAndCloseListener() {

            @Override
            public void onClose() {
                finish();
            }
        });
    }

    /**
     * fromNum 1 hides both icons. Otherwise the favourite icon shows the pressed drawable only
     * when isCollection is exactly "1", and a null value shows the normal one.
     */
    private void setFlagIcon(LanvonixDispBean mBean) {
        if (mBean.getFromNum() == 1) {
            pdfFavIv.setVisibility(View.GONE);
            pdfLikeIv.setVisibility(View.GONE);
        } else if (mBean.getIsCollection() != null && mBean.getIsCollection().equals("1")) {
            pdfFavIv.setImageResource(R.drawable.pdf_collect_press);
        } else {
            pdfFavIv.setImageResource(R.drawable.pdf_collect_nor);
        }
    }


    /**
     * Callbacks that touch views are wrapped in publishLoadingView.post, so the view work runs on
     * the UI thread.
     */
    private Loader.LoaderListener attachmentLoader = new Loader.LoaderListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onFileCount(long fileCount) {
        }

        @Override
        public void onLoadProgress(long loadFileCount) {

        }

        @Override
        public void onError(final String msg, final int type) {
            publishLoadingView.post(new Runnable() {

                @Override
                public void run() {
                    Util.showToast(R.string.file_fail);
                    publishLoadingView.setVisibility(View.GONE);
                    finish();
                    // Removes whatever was written under the MD5 name, so a failed download is not
                    // picked up later as an existing file.
                    if (FileLoadUtils.isFileExist(MD5.toMd5(mBean.getUrlOrPath()))) {
                        FileLoadUtils.deleteFile(MD5.toMd5(mBean.getUrlOrPath()));
                    }
                }
            });

        }

        @Override
        public void onFailure(String msg, int type) {
            publishLoadingView.post(new Runnable() {

                @Override
                public void run() {
                    Util.showToast(R.string.file_fail);
                    publishLoadingView.setVisibility(View.GONE);
                    finish();
                    if (FileLoadUtils.isFileExist(MD5.toMd5(mBean.getUrlOrPath()))) {
                        FileLoadUtils.deleteFile(MD5.toMd5(mBean.getUrlOrPath()));
                    }
                }
            });

        }

        @Override
        public void onComplete(final String f) {
            publishLoadingView.post(new Runnable() {

                @Override
                public void run() {
                    // filePath has to be assigned before initData, which builds the File from it.
                    filePath = f;
                    initData();
                    publishLoadingView.setVisibility(View.GONE);
                }
            });


        }

        @Override
        public void onProgress(final double progress) {
            publishLoadingView.post(new Runnable() {

                @Override
                public void run() {
                    // The cast truncates, so 42.9 shows as 42.
                    publishLoadingView.setProgress((int) progress);
                }
            });

        }

        @Override
        public void onCancel() {
            // Runs directly without post, because it touches only files and no views.
            if (FileLoadUtils.isFileExist(MD5.toMd5(mBean.getUrlOrPath()))) {
                FileLoadUtils.deleteFile(MD5.toMd5(mBean.getUrlOrPath()));
            }

        }

        @Override
        public void onUnAvailable() {

            publishLoadingView.post(new Runnable() {

                @Override
                public void run() {
                    Util.showToast(R.string.disk_unavailable);
                    finish();
                }
            });

        }
    };

    private void judgeNetWork() {
        // A cache record, not the presence of the file, is enough to skip the prompt. On mobile
        // data with no record, the user has to confirm before the download starts.
        if (NetWorkTypeUtils.isWifi() || getCacheData()) {//是wifi或者有缓存
            downLoadAttachment();
        } else {
            init3GTipsDialog();
        }
    }

    private void downLoadAttachment() {
        if (mBean != null) {
            tvTitle.setText(mBean.getName());
            if (!TextUtils.isEmpty(mBean.getUrlOrPath())) {
                // The MD5 of the URL serves as the stored file name. An existing file skips the
                // network and is shown at once.
                if (FileLoadUtils.isPDFFileExist(MD5.toMd5(mBean.getUrlOrPath()))) {
                    filePath = FileLoadUtils.getPDFExternalStorageAbsolutePath(MD5.toMd5(mBean.getUrlOrPath()));//设置文件下载路径
                    initData();
                } else {
                    publishLoadingView.setVisibility(View.VISIBLE);
                    mLoader = new Loader(mBean.getUrlOrPath(), MD5.toMd5(mBean.getUrlOrPath()), attachmentLoader);
                    HttpTaskManager.getInstance().submit(mLoader);
                }
            } else {
                Util.showToast(R.string.nt_focus_pg_error);
                finish();
            }
        } else {
            Util.showToast(R.string.nt_focus_pg_error);
            finish();
        }
    }

    /**
     * Writes the record keyed by url.hashCode() that getCacheData and checkAttachmentFromReource
     * look up.
     */
    private void savaCacheData(int type) {
        if (mBean != null && !TextUtils.isEmpty(mBean.getUrlOrPath())) {
            PdfSaveBean bean = new PdfSaveBean();
            bean.setCacheId(mBean.getUrlOrPath().hashCode() + "");
            bean.setType(type);
            PdfSaveBean.saveData(bean);
        }
    }

    private boolean getCacheData() {
        boolean result = false;
        if (mBean != null && !TextUtils.isEmpty(mBean.getUrlOrPath())) {
            PdfSaveBean bean = PdfSaveBean.findDataById(mBean.getUrlOrPath().hashCode() + "");
            if (bean != null) {
                LogInfo.log("geny",mBean.getUrlOrPath().hashCode()+"----PDFView");
                result = true;
            }
        }
        return result;
    }

    private void initData() {
        if(TextUtils.isEmpty(filePath)){
            finish();
        }
        LogInfo.log("geny", "mBean.getResType()"+mBean.getResType());
        // The if/else chain below overrides this. The effective rule is: isCollection "1" hides
        // the button, otherwise from == 2 shows it, and anything else hides it.
        if("0".equals(mBean.getIsCollection())){
            btnSave.setVisibility(View.VISIBLE);
        }
        if("1".equals(isCollection)){
            btnSave.setVisibility(View.INVISIBLE);
        } else if(from==2){
            btnSave.setVisibility(View.VISIBLE);
        } else {
            btnSave.setVisibility(View.INVISIBLE);
        }
        // Timing starts before the content is shown, so that recordElapsedTime measures the
        // viewing time.
        recordStartTime();
        // Type 0 shows the PDF view, 1 the image and 2 the text. Any other value leaves the views
        // as they were.
        switch (mBean.getType()) {
            case 0 :
                setViewVisible(pdfView);
                File f = new File(filePath);
                try {
                    pdfView.fromFile(f).defaultPage(PDF_DEFAULT_PAGE_INDEX)
                            .showMinimap(false).swipeVertical(true).enableSwipe(true).load();
                } catch (Exception e) {
                    // a PDF that cannot be parsed closes the page instead of crashing
                    finish();
                    Util.showToast(R.string.nt_focus_pg_error);
                }
                break;
            case 1:
                setViewVisible(imageDispIv);
                File imageFile = new File(filePath);
                // A missing image file shows a centred placeholder drawable instead of an empty
                // view.
                if (imageFile.exists()) {
                    imageDispIv.setImageBitmap(Util.getImage(filePath));
                } else {
                    imageDispIv.setScaleType(ImageView.ScaleType.CENTER);
                    imageDispIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.data_files_empty));
                }
                break;
            case 2:
                setViewVisible(pdfTxtScrollView);
                getString(filePath);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all three content views before showing the requested one, so only that one stays
     * visible.
     */
    private void setViewVisible(View view) {
        if (pdfView.getVisibility() == View.VISIBLE) {
            pdfView.setVisibility(View.GONE);
        }
        if (imageDispIv.getVisibility() == View.VISIBLE) {
            imageDispIv.setVisibility(View.GONE);
        }
        if (pdfTxtScrollView.getVisibility() == View.VISIBLE) {
            pdfTxtScrollView.setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The elapsed time is returned as the result before finish, so the caller receives it.
        if (v == backView) {
            recordElapsedTime();
            finish();
        } else if (btnSave == v){
            collectionAid();
        } else if (pdfLikeIv == v) {

        }
    }

    private void collectionAid() {
        // Sends the current isCollection state with the aid and resource type. On success from
        // state "0", the button is hidden and a ResourcEventBusBean("1") is posted, so EventBus
        // subscribers can refresh.
        new RequestIsCollectionTask(this, mBean.getAid(), mBean.getResType(), mBean.getIsCollection(), new AsyncCallBack() {

            @Override
            public void update(LanvonixBaseBean result) {
                if(mBean.getIsCollection().equals("0")){
                    btnSave.setVisibility(View.INVISIBLE);
                    Util.showToast(R.string.save_resources_my);
                    EventBus.getDefault().post(new ResourcEventBusBean("1"));
                }else{
                    btnSave.setText(getResources().getString(R.string.resources_save));
                }
            }

            @Override
            public void dataError(int type, String errMsg) {

            }

        }).start();
    }

    // reads the text file and hands it to the text view in chunks of 20 lines
    private void getString(String filePath) {
        File f = new File(filePath);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file could not be opened, nothing is appended and the text view stays empty.
        if (reader == null) {
            return;
        }
        int linenumber = 0;
        StringBuffer chunk = new StringBuffer("");
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                linenumber = linenumber + 1;
                chunk = chunk.append(line + "\n");
                // Every 20 lines the buffer is sent and restarted. For example, 45 lines give
                // messages of 20, 20 and then 5 lines from the finally block.
                if (linenumber >= 20) {
                    linenumber = 0;
                    mHandler.sendMessage(mHandler.obtainMessage(1001, chunk.toString()));
                    chunk = new StringBuffer("");

                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Always sends the remaining lines, even when there are none. A file of exactly 40
            // lines gives two full chunks plus an empty message, and an IOException still delivers
            // whatever was read.
            mHandler.sendMessage(mHandler.obtainMessage(1001, chunk.toString()));
        }
    }

    /**
     * Built as a field during construction on the main thread, so handleMessage appends to the
     * text view on the UI thread, one chunk per 1001 message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                textDispTxt.append((String) msg.obj);

            }
        }
    };


    private void recordStartTime() {
        startStatisticsTime();
    }

    /**
     * Reads the elapsed time from the base-class timer and passes it back through the jump result.
     */
    private void recordElapsedTime() {
        LogInfo.log(TAG, "RECORDTIME: " + stopStatisticsTime());
        setDataResult(stopStatisticsTime());
    }

    /**
     * ActivityJumpUtils packs the elapsed time as this activity's result for the caller.
     */
    private void setDataResult(long elapsedTime) {
        ActivityJumpUtils.jumpBackFromPDFViewActivity(this, elapsedTime);
    }

    @Override
    public void onBackPressed() {
        // Records the time before super.onBackPressed, so the result is set before the activity
        // finishes.
        recordElapsedTime();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the mobile-data prompt is showing, back closes the whole activity and not just
            // the dialog. The event is still passed on to super.
            if(exitDialog!=null&&exitDialog.isShowing()){
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }



}
