/*
 * Shared UI helpers: a loading popup, self-closing success and fail dialogs, toasts, a snackbar,
 * fixed alert dialogs, ListView height fitting and theme attribute lookup. Static fields hold the
 * current loading popup, both result dialogs and one reusable Toast, so every caller works on the
 * same instances. showDialogInternal closes all three dialog fields before showing a new one,
 * while showCloudProgressWithText reuses the popup when it belongs to the same activity. The theme
 * helpers all go through resolveThemeAttr and return resource ids, not resolved color values.
 */
package com.jaltatia.mercusys.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCProtocolRepository;
import com.jaltatia.mercusys.core.AppContext;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import app.session.CloudContextManager;
import app.core.cloud.repository.RepositoryFactory;
import io.reactivex.schedulers.Schedulers;

public class UiHelper {
    /**
     * Created on the main looper by the first toast call, then reused; every show gives it a newly
     * inflated view.
     */
    private static Toast toast;
    private static LoadingDialog loadingPopup;
    private static SuccessDialog loadingDialog;
    private static FailDialog messageDialog;

    /**
     * activity must be non-null here, because getString runs before showDialogInternal checks it.
     */
    public static void showTipDialogRes(Activity activity, final int resId) {
        showDialogInternal(activity, false, activity.getString(resId), null);
    }

    public static void showTipDialog(Activity activity, final CharSequence message) {
        showDialogInternal(activity, false, message, null);
    }

    public static boolean showCloudProgress(Activity activity) {
        return showCloudProgressWithText(activity, null);
    }

    /**
     * Returns true when the popup was shown or relabelled, and false when the activity cannot host
     * a dialog.
     */
    public static boolean showCloudProgressWithText(Activity activity, String text) {
        if (null == activity || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }

        // When the stored popup is still showing for this same activity, only its text changes, so
        // repeated calls do not stack popups; otherwise a new popup is created and stored.
        if (loadingPopup != null && loadingPopup.isShowing() && activity == loadingPopup.getActivity()) {
            loadingPopup.setMessage(text);
        } else {
            loadingPopup = new LoadingDialog(activity);
            loadingPopup.setMessage(text);
            loadingPopup.setCancelable(false);
            loadingPopup.show();
        }
        return true;
    }

    public static void showTipDialogWithCallback(Activity activity, final CharSequence message, DismissCallback dismissCallback) {
        showDialogInternal(activity, false, message, dismissCallback);
    }

    public static void showDialog(Activity activity, final boolean isProgress, final CharSequence message) {
        showDialogInternal(activity, isProgress, message, null);
    }

    /**
     * All three dialog fields are dismissed even when the activity turns out to be unusable, so a
     * call with a finishing activity still clears them.
     */
    public static void showDialogInternal(Activity activity, final boolean isProgress, final CharSequence message, final DismissCallback dismissCallback) {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }

        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // isProgress selects SuccessDialog, otherwise FailDialog. Both close themselves after 2000
        // ms; each timer closes only its own dialog, not one shown after it.
        if (isProgress) {
            // message + "" turns a null message into the text "null".
            loadingDialog = new SuccessDialog(activity, message + "");
            loadingDialog.setMessage(message + "");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // Without a callback, the field is cleared only by the timer below, by
            // dismissAllDialogs or by the next showDialogInternal call.
            if (null != dismissCallback)
                loadingDialog.setOnDismissListener(new SuccessDialog.DismissCallback() {
                    public void onDismiss() {
                        loadingDialog = null;
                        dismissCallback.onDismiss();
                    }
                });
            final SuccessDialog shown = loadingDialog;
            // new Handler() uses the calling thread's Looper, so this must be called on a thread
            // that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog == shown) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
            }, 2000L);
        } else {
            messageDialog = new FailDialog(activity, message + "");
            messageDialog.setMessage(message + "");
            messageDialog.setCancelable(false);
            messageDialog.show();
            if (null != dismissCallback) {
                messageDialog.setOnDismissListener(new FailDialog.DismissCallback() {
                    public void onDismiss() {
                        messageDialog = null;
                        dismissCallback.onDismiss();
                    }
                });
            }
            final FailDialog shown = messageDialog;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (messageDialog == shown) {
                        messageDialog.dismiss();
                        messageDialog = null;
                    }
                }
            }, 2000L);
        }
    }

    /**
     * The snackbar is not stored, so neither dismissAllDialogs nor dismissLoadingPopup affects it.
     */
    public static void showSnackbar(View view, final CharSequence message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The resource is read before any activity check, so activity must be non-null.
     */
    public static void showLoadingDialogRes(Activity activity, final int resId, DismissCallback dismissCallback) {
        showDialogInternal(activity, true, activity.getString(resId), dismissCallback);
    }

    public static void showLoadingDialog(Activity activity, final CharSequence message, DismissCallback dismissCallback) {
        showDialogInternal(activity, true, message, dismissCallback);
    }

    /**
     * Does nothing for an unusable activity. The dialog cannot be cancelled or closed by touching
     * outside it, and its OK handler has an empty body.
     */
    public static void showUnavailableDialog(Activity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.tmp_unavailable));
        builder.setMessage(activity.getString(R.string.tmp_unavailable_message));
        builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setPositiveButtonRes(R.string.common_ok,
                v -> {
                });
        final TpMaterialDialog dialog = builder.showDialog();
        dialog.show();
    }

    public static void showNoNetworkToast(Context context) {
        showToastRes(context, R.string.common_no_network);
    }

    public static void showToastRes(Context context, final int resId) {
        showToastInternal(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, final String message) {
        showToastInternal(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A null context falls back to AppContext.instance. The first call posts Toast creation to
     * that context's main looper, so the first toast appears asynchronously; later calls fill the
     * stored Toast on the calling thread. Two calls made before the posted runnable runs each
     * create a Toast, and the field keeps the later one.
     */
    public static void showToastInternal(Context context, final String message, final int duration) {
        final Context appContext;
        if (context == null) {
            appContext = AppContext.instance;
        } else {
            appContext = context;
        }
        if (toast == null) {
            Handler handler = new Handler(appContext.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    UiHelper.toast = new Toast(appContext);
                    UiHelper.fillToast(appContext, UiHelper.toast, message, duration);
                }
            });
        } else {
            fillToast(appContext, toast, message, duration);
        }
    }

    /**
     * Inflating with a null root (hence the lint suppression) ignores the layout params of the XML
     * root; the toast is centered with zero offsets.
     */
    private static final void fillToast(Context context, Toast toast, final String message, final int duration) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View toastContent = inflater.inflate(R.layout.transient_notification, null);
        TextView text = (TextView) toastContent.findViewById(R.id.message);
        text.setText(message);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastContent);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Each item view is built from scratch (null convertView) and measured with measure(0, 0),
     * which is an UNSPECIFIED spec. The sum of item heights gets one divider per item plus one
     * added: 3 items of 50 px with 2 px dividers give 150 + 2 * 4 = 158. Does nothing when the
     * adapter is null; the ListView must already have layout params.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int itemCount = listAdapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int height = totalHeight + (listView.getDividerHeight() * (itemCount + 1));
            params.height = height;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Closes only the loading popup; dismissAllDialogs closes only the two result dialogs, so
     * neither one clears the other's fields.
     */
    public static void dismissLoadingPopup() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }
    }

    public static void dismissAllDialogs() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }

    public static int getActivityThemeAttr(Activity activity, int attrRes) {
        Resources.Theme theme = activity.getTheme();
        return resolveThemeAttr(theme, attrRes);
    }

    /**
     * resolveAttribute follows references; the result is TypedValue.resourceId, which stays 0 when
     * the attribute is missing or holds a literal value rather than a resource reference.
     */
    public static int resolveThemeAttr(Resources.Theme theme, int attrRes) {
        TypedValue typedvalueattr = new TypedValue();
        theme.resolveAttribute(attrRes, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    /**
     * Fragment.getActivity() returns null for a detached fragment, which makes getTheme throw.
     */
    public static int getFragmentThemeAttr(Fragment fragment, int attrRes) {
        return getActivityThemeAttr(fragment.getActivity(), attrRes);
    }

    /**
     * Returns the color's resource id, so callers still need to resolve it to an actual color.
     */
    public static int getErrorColor(Activity activity) {
        return getActivityThemeAttr(activity, R.attr.colorError);
    }

    public static int getPrimaryColor(Activity activity) {
        return getActivityThemeAttr(activity, R.attr.colorPrimary);
    }

    public static int getContextPrimaryColor(Context context) {
        return resolveThemeAttr(context.getTheme(), R.attr.colorPrimary);
    }

    public static int getFragmentPrimaryColor(Fragment fragment) {
        return getFragmentThemeAttr(fragment, R.attr.colorPrimary);
    }

    public static int getPrimaryVariantColor(Activity activity) {
        return getActivityThemeAttr(activity, R.attr.colorPrimaryVariant);
    }

    public static int getContextPrimaryVariantColor(Context context) {
        return resolveThemeAttr(context.getTheme(), R.attr.colorPrimaryVariant);
    }

    public static int getFragmentPrimaryVariantColor(Fragment fragment) {
        return getFragmentThemeAttr(fragment, R.attr.colorPrimaryVariant);
    }

    /**
     * The color resource of the theme's link text (android:textColorLink).
     */
    public static int getLinkColor(Context context) {
        return resolveThemeAttr(context.getTheme(), android.R.attr.textColorLink);
    }

    /**
     * The color resource of the theme's highlighted text (android:textColorHighlight), used for a
     * pressed link.
     */
    public static int getLinkHighlightColor(Context context) {
        return resolveThemeAttr(context.getTheme(), android.R.attr.textColorHighlight);
    }

    /**
     * True only while a popup is stored and still showing.
     */
    public static boolean isLoadingPopupShowing() {
        return (loadingPopup != null) && loadingPopup.isShowing();
    }

    /**
     * Same guard and settings as showUnavailableDialog. Pressing OK sends requestHelloCloud on the
     * io scheduler with an empty subscribe(), so its result is discarded.
     */
    public static void showCloudUnavailableDialog(Activity activity) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.cloud_unavailable));
        builder.setMessage(activity.getString(R.string.cloud_unavailable_message));
        builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setPositiveButtonRes(R.string.common_ok,
                v -> RepositoryFactory.get(CloudContextManager.getActiveContext(),
                        TCProtocolRepository.class).requestHelloCloud().subscribeOn(Schedulers.io()).subscribe());
        final TpMaterialDialog dialog = builder.showDialog();
        dialog.show();
    }

    /**
     * Run from a result dialog's dismiss listener, after that dialog's field has been cleared.
     */
    public interface DismissCallback {
        void onDismiss();
    }

}
