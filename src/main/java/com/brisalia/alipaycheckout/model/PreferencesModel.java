/*
 * Typed getters over the PreferenceStore singleton, which the request models extend to read
 * session and store settings. Each getter reads one fixed key and returns a fixed default when the
 * key is absent.
 */
package com.brisalia.alipaycheckout.model;

import com.brisalia.alipaycheckout.base.BaseModel;
import com.brisalia.alipaycheckout.util.PreferenceStore;

public class PreferencesModel implements BaseModel {

    public PreferencesModel() {
    }

    /**
     * 上一次登录的账号
     */
    public String getLastAccount() {
        // Returns an empty string when no login has been stored. ChangePasswordModel treats that
        // as error 106.
        return PreferenceStore.getInstance().get("KEY_LAST_ACCOUNT", "", String.class);
    }

    /**
     * Storeadmin_id
     */
    public int getStoreAdminId() {
        // Defaults to 0, whereas the merchant and store ids default to -1.
        return PreferenceStore.getInstance().get("STORE_ADMIN_ID", 0, Integer.class);
    }

    /**
     * AccessToken
     */
    public String getAccessToken() {
        // An empty token is what the request models check before reporting code 100 and skipping
        // the request.
        return PreferenceStore.getInstance().get("KEY_ACCESS_TOKEN", "", String.class);
    }


    /**
     * Merchant_id
     */
    public int getMerchantId() {
        return PreferenceStore.getInstance().get("MERCHANT_ID", -1, Integer.class);
    }

    /**
     * Store_id
     */
    public int getStoreId() {
        return PreferenceStore.getInstance().get("STORE_ID", -1, Integer.class);
    }

    /**
     * Timezone
     */
    public String getTimezone() {
        return PreferenceStore.getInstance().get("TIMEZONE", "TIMEZONE_BEIJING", String.class);
    }

    /**
     * Convenience_fee_open
     */
    public boolean isConvenienceFeeOpen() {
        return PreferenceStore.getInstance().get("CONVENIENCE_FEE_OPEN", false, Boolean.class);
    }

    /**
     * Tax_open
     */
    public boolean isTaxOpen() {
        return PreferenceStore.getInstance().get("TAX_OPEN", false, Boolean.class);
    }

    /**
     * Convenience_fee
     */
    public String getConvenienceFee() {
        // Fee and tax are stored as text with the default "0.000", so callers must parse them
        // before doing arithmetic.
        return PreferenceStore.getInstance().get("CONVENIENCE_FEE", "0.000", String.class);
    }

    /**
     * Tax
     */
    public String getTax() {
        return PreferenceStore.getInstance().get("TAX", "0.000", String.class);
    }
}
