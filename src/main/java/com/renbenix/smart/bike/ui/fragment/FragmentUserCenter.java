/*
 * Shows the editable user profile as a list and applies the edits the user makes. The list comes
 * from NormalItem.getUserCenter() and is rebuilt after each successful UserHelper.updateUserInfo
 * call: on resume, after a name or nickname change, and after a new photo is stored. A photo
 * change takes two EventBus steps. First, a picked or taken image is uploaded through OssService
 * under a new object path kept in uploadImgSavePath; then the later upload-success event sends
 * that path to the server as the new head image. The adapter and OssService are built in
 * onFirstUserVisible, and every later step uses them.
 */
package com.renbenix.smart.bike.ui.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.UserBean;
import com.renbenix.smart.bike.common.fragment.FragmentBind;
import com.renbenix.smart.bike.common.http.Api;
import com.renbenix.smart.bike.helper.RouterHelper;
import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.oss.OSSConfig;
import com.renbenix.smart.bike.oss.OssService;
import com.renbenix.smart.bike.oss.UIDisplayer;
import com.renbenix.smart.bike.request.UpdateUserInfoRequest;
import com.renbenix.smart.bike.ui.activity.ActivityTakePhoto;
import com.renbenix.smart.bike.ui.dialog.DialogHelper;
import com.renbenix.smart.bike.ui.item.HeadProvider;
import com.renbenix.smart.bike.ui.item.HeadimgItem;
import com.renbenix.smart.bike.ui.item.NormalItem;
import com.renbenix.smart.bike.ui.item.NormalProvider;
import com.renbenix.smart.bike.utils.CCLog;
import com.fast.frame.event.EventCenter;
import com.fast.frame.interrface.OnLoadListener;
import com.fast.library.Adapter.divider.HorizontalDividerItemDecoration;
import com.fast.library.Adapter.multi.Item;
import com.fast.library.Adapter.multi.ItemViewProvider;
import com.fast.library.Adapter.multi.MultiTypeAdapter;
import com.fast.library.ui.ContentView;
import com.vondear.rxtool.RxKeyboardTool;
import com.vondear.rxtool.view.RxToast;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.fragment_smart_user_center)
public class FragmentUserCenter extends FragmentBind implements ItemViewProvider.OnItemClickListener<Item> {
    @Bind(R.id.rv_item_user_center)
    RecyclerView           rvItem;
    @Bind(R.id.tv_user_center_login_out)
    TextView               tvLoginOut;
    /**
     * Created on first visibility; every refresh callback in this class calls refresh on it.
     */
    MultiTypeAdapter       adapter;
    /**
     * Holds the object path of the latest upload between the photo event and the upload-success
     * event, which arrives separately.
     */
    String                 uploadImgSavePath;
    private OssService     ossService;
    private UIDisplayer    mUIDisplayer;

    @Override
    public String bindTitleBarText() {
        return "个人信息";
    }

    @Override
    protected void onFirstUserVisible() {
        // Set up once on first visibility; handleEvent uploads through ossService.
        mUIDisplayer = new UIDisplayer(mActivity);
        ossService = OssService.init(mActivity.getApplicationContext(), mUIDisplayer);
        adapter = new MultiTypeAdapter<>(NormalItem.getUserCenter());
        NormalProvider normalProvider = new NormalProvider();
        HeadProvider headProvider = new HeadProvider();
        normalProvider.setOnItemClickListener(this);
        headProvider.setOnItemClickListener(this);
        // Each item class is mapped to its provider, so the adapter picks the row layout by the
        // item's class, and both providers report clicks to onItemClick.
        adapter.register(NormalItem.class, normalProvider);
        adapter.register(HeadimgItem.class, headProvider);
        rvItem.setLayoutManager(new LinearLayoutManager(activity()));
        // Draws a divider of dp_0_1 thickness in the line color, inset dp_15 on the left and dp_0
        // on the right.
        rvItem.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity()).sizeResId(R.dimen.dp_0_1).colorResId(R.color.line)
                .marginResId(R.dimen.dp_15, R.dimen.dp_0).build());
        rvItem.setAdapter(adapter);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user info on every resume, so edits made on screens opened from here, such as
        // the phone change, show on return; only success is handled.
        UserHelper.updateUserInfo(new OnLoadListener<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                adapter.refresh(NormalItem.getUserCenter());
            }
        });
    }

    @Override
    public void onItemClick(int position, Item item) {
        // Each row is cast to NormalItem and dispatched by its id; ids not listed do nothing.
        NormalItem normalItem = (NormalItem) item;
        switch (normalItem.id) {
            //修改头像
            case NormalItem.ItemId.USER_HEAD:
                // Both choices tag the request with "auth_user_info", the same tag handleEvent
                // checks, so the chosen image comes back as an event.
                DialogHelper.uploadPic(activity(), v -> ActivityTakePhoto.take(activity(), "auth_user_info"),
                        v -> ActivityTakePhoto.select(activity(), "auth_user_info")).showSelected();
                break;
            //修改手机号码
            case NormalItem.ItemId.CHANGE_BIND_PHOTO:
                RouterHelper.startChangePhone(activity());
                break;
            //修改昵称
            case NormalItem.ItemId.USER_NICK:
                // The request is built before the dialog opens and is captured by the confirm
                // lambda, which sets only nickName; the dialog starts from the row's current desc.
                UpdateUserInfoRequest changeNickName = new UpdateUserInfoRequest(getHttpTaskKey());
                editText(normalItem.desc, (dialog, data) -> {
                    changeNickName.nickName = data;
                    updateNormalItem(changeNickName);
                });
                break;

            //修改姓名
            case NormalItem.ItemId.USER_NAME:
                // Follows the same flow as the nickname case but fills userName instead.
                UpdateUserInfoRequest changeUserName = new UpdateUserInfoRequest(getHttpTaskKey());
                editText(normalItem.desc, (dialog, data) -> {
                    changeUserName.userName = data;
                    updateNormalItem(changeUserName);
                });
                break;

            //重置密码
            case NormalItem.ItemId.RESET_PASSWORD:
                RouterHelper.startResetPassword(activity());
                break;
        }
    }

    @Override
    public void onStop() {
        // Hides the keyboard opened by the edit dialog before the fragment stops.
        RxKeyboardTool.hideSoftInput(mActivity);
        super.onStop();
    }

    private void updateNormalItem(UpdateUserInfoRequest targetRequest) {
        // On success it shows the server's message, then reloads user info and rebuilds the list;
        // failures get no handling here.
        Api.get().updatePersonalInfo(targetRequest, new OnLoadListener<String>() {
            @Override
            public void onSuccess(String result) {
                RxToast.success(Api.getInfo(result));
                UserHelper.updateUserInfo(new OnLoadListener<UserBean>() {
                    @Override
                    public void onSuccess(UserBean bean) {
                        adapter.refresh(NormalItem.getUserCenter());
                    }
                });
            }
        });
    }

    private void editText(String text, EditDialogFragment.OnConfirmListener onConfirmListener) {
        EditDialogFragment.EditDialogData data = new EditDialogFragment.EditDialogData();
        // Cancel only hides the keyboard; confirm runs the listener passed in with the entered
        // text.
        data.setText(text).setConfirmListener(onConfirmListener).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxKeyboardTool.hideSoftInput(mActivity);
            }
        });
        EditDialogFragment dialogFragment = new EditDialogFragment();
        // The dialog is shown through the child fragment manager, so it belongs to this fragment.
        dialogFragment.show(getChildFragmentManager(), data);
    }

    @OnClick(R.id.tv_user_center_login_out)
    public void onClick() {
        DialogHelper.Builder builder = new DialogHelper.Builder(this.activity());
        builder.message = "是否确定退出该账号?";
        builder.confirmText = "确定";
        builder.cancelText = "取消";
        builder.confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirm closes the dialog first, then logs out through UserHelper with the host
                // activity; cancel only closes the dialog.
                dialogInterface.dismiss();
                UserHelper.loginOut(activity());
            }
        };
        builder.cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        DialogHelper.showDialog(builder);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Registration is on because handleEvent subscribes to the photo and upload events.
        return true;
    }

    /**
     * 头像选取与上传成功回调
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleEvent(EventCenter event) {
        // A photo was picked or taken, so it is uploaded.
        if (ActivityTakePhoto.isTakePhotoType(event, "auth_user_info")) {
            // With ThreadMode.BACKGROUND, EventBus runs this handler off the main thread when the
            // event is posted from the main thread; the event's data is the image File.
            File file = (File) event.data;
            CCLog.e("文件地址：" + file.getAbsolutePath());
            // Each upload gets a fresh object name, "userPhoto_" followed by the current time in
            // milliseconds, built by OSSConfig.getOssFile with an empty first argument; the path
            // is kept for the success event.
            uploadImgSavePath = OSSConfig.getOssFile("", "userPhoto_" + System.currentTimeMillis());
            // The upload runs asynchronously; the branch below reacts to the UPLOAD_OSS_SUCCESS
            // event.
            ossService.asyncPutImage(uploadImgSavePath, file.getAbsolutePath());
        }
        else if (event.type.equals("UPLOAD_OSS_SUCCESS")) {
            //更新个人信息
            UpdateUserInfoRequest changeUserPhoto = new UpdateUserInfoRequest(getHttpTaskKey());
            // Turns the stored upload path into the image address sent as userHeadImg and sends
            // the current mobile number along with it.
            changeUserPhoto.userHeadImg = OSSConfig.getImgFilePath(uploadImgSavePath);
            changeUserPhoto.userPhone = UserHelper.getMobile();
            Api.get().updatePersonalInfo(changeUserPhoto, new OnLoadListener<String>() {
                @Override
                public void onSuccess(String result) {
                    RxToast.success(Api.getInfo(result));
                    UserHelper.updateUserInfo(new OnLoadListener<UserBean>() {
                        @Override
                        public void onSuccess(UserBean bean) {
                            // Uses the same reload-and-refresh chain as updateNormalItem, so the
                            // list reflects the head image after the server accepts it.
                            adapter.refresh(NormalItem.getUserCenter());
                        }
                    });
                }
            });
        }
    }
}
