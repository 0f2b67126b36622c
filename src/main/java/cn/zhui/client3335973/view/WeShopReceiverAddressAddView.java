/*
 * Builds a vertical address form: an area button that opens the city picker, three labels for
 * province, city and district, four text fields, a default checkbox and a save button. The
 * intent's IsModify flag chooses between editing the passed ReceiverAddress and filling a new
 * empty one, and the fields start from that object's values. Clicks and the picker's result go to
 * listener classes that receive this view and reach its private state through the static
 * accessors; setCityPath stores the picked path here for them to read.
 */
package cn.zhui.client3335973.view;

import android.os.Handler;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.R;
import unnamed.LoadingDialog;
import unnamed.ReceiverAddCityResultListener;
import unnamed.ReceiverAddCityClickListener;
import unnamed.ReceiverAddSubmitListener;
import unnamed.ReceiverAddress;

/**
 * The address form: add (type 211, result 10003 with the new address) or edit ("IsModify", type 213,
 * result 10001). The area button opens the city picker.
 */
public class WeShopReceiverAddressAddView extends LinearLayout {
    public final LoadingDialog loadingDialog;
    private final BaseActivity activity;
    private final Handler handler = new Handler();
    private final boolean modify;
    private final ReceiverAddress address;
    /**
     * Null until setCityPath stores the picker's result; the only non-final field, replaced on
     * each pick.
     */
    private ArrayList<Parcelable> cityPath;
    private final TextView province;
    private final TextView city;
    private final TextView district;
    private final EditText street;
    private final EditText name;
    private final EditText mobile;
    private final EditText postCode;
    private final CheckBox isDefault;

    public WeShopReceiverAddressAddView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        // Raw pixels, not dp, so the margin is relatively smaller on denser screens.
        setPadding(24, 24, 24, 24);
        loadingDialog = LoadingDialog.create(activity);
        modify = activity.getIntent().getBooleanExtra("IsModify", false);
        ReceiverAddress editing = (ReceiverAddress) activity.getIntent().getSerializableExtra("ReceiverInfo");
        // An edit intent without ReceiverInfo falls back to an empty address, while modify stays
        // true.
        address = modify && editing != null ? editing : new ReceiverAddress();
        Button area = new Button(activity);
        area.setText(R.string.choose_area);
        area.setOnClickListener(new ReceiverAddCityClickListener(this));
        addView(area);
        LinearLayout areas = new LinearLayout(activity);
        province = new TextView(activity);
        city = new TextView(activity);
        district = new TextView(activity);
        // A right padding of 16 pixels separates the three parts on one row, in the order
        // province, city, district.
        for (TextView part : new TextView[] {province, city, district}) {
            part.setPadding(0, 0, 16, 0);
            areas.addView(part);
        }
        addView(areas);
        // The order of these calls is the order of the fields on screen, since field adds each one
        // to this layout as it is made.
        street = field(R.string.write_address, address.address);
        name = field(R.string.write_receiver_name, address.receiverName);
        mobile = field(R.string.write_mobile, address.mobileNumber);
        postCode = field(R.string.write_ipost, address.postCode);
        isDefault = new CheckBox(activity);
        isDefault.setText(R.string.receiver_default);
        isDefault.setChecked(address.isDefault);
        addView(isDefault);
        Button save = new Button(activity);
        save.setText(R.string.receiver_save);
        save.setOnClickListener(new ReceiverAddSubmitListener(this));
        addView(save);
        // Only when the full address has more than three space-separated parts: "P C D Street"
        // splits into 4 and fills the labels with P, C and D; exactly three parts leaves them
        // empty.
        if (modify && address.fullAddress.split(" ").length > 3) {
            String[] names = address.fullAddress.split(" ");
            province.setText(names[0]);
            city.setText(names[1]);
            district.setText(names[2]);
        }
        // Replaces whatever listener the activity held, so the picker's result comes back to this
        // form.
        activity.resultListener = new ReceiverAddCityResultListener(this);
    }

    /**
     * The hint is a string resource id; the field is appended to this layout before it is
     * returned.
     */
    private EditText field(int hint, String text) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        field.setText(text);
        addView(field);
        return field;
    }

    public static BaseActivity getActivity(WeShopReceiverAddressAddView view) {
        return view.activity;
    }

    /** Shows a message. */
    public static void showMessage(WeShopReceiverAddressAddView view, BaseActivity activity, String message) {
        // Shows a short toast at once, so it has to run on the UI thread; getHandler gives callers
        // on other threads a way there.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** The area path picked in the city picker: province, city, district. */
    public static void setCityPath(WeShopReceiverAddressAddView view, ArrayList<Parcelable> cityPath) {
        view.cityPath = cityPath;
    }

    public static Handler getHandler(WeShopReceiverAddressAddView view) {
        return view.handler;
    }

    public static ArrayList<Parcelable> getCityPath(WeShopReceiverAddressAddView view) {
        return view.cityPath;
    }

    public static TextView getProvinceView(WeShopReceiverAddressAddView view) {
        return view.province;
    }

    public static ReceiverAddress getAddress(WeShopReceiverAddressAddView view) {
        return view.address;
    }

    public static TextView getCityView(WeShopReceiverAddressAddView view) {
        return view.city;
    }

    public static TextView getDistrictView(WeShopReceiverAddressAddView view) {
        return view.district;
    }

    public static EditText getStreetEdit(WeShopReceiverAddressAddView view) {
        return view.street;
    }

    public static EditText getNameEdit(WeShopReceiverAddressAddView view) {
        return view.name;
    }

    public static EditText getMobileEdit(WeShopReceiverAddressAddView view) {
        return view.mobile;
    }

    public static EditText getPostCodeEdit(WeShopReceiverAddressAddView view) {
        return view.postCode;
    }

    public static boolean isDefaultChecked(WeShopReceiverAddressAddView view) {
        // Reads the checkbox live, so it reflects the user's latest choice rather than the
        // address's original isDefault.
        return view.isDefault.isChecked();
    }

    public static boolean isModify(WeShopReceiverAddressAddView view) {
        // Fixed at construction from the intent's IsModify extra.
        return view.modify;
    }
}
