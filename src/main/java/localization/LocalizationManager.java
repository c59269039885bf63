/*
 * Loads a JSON file of translations keyed by language name and serves strings for the chosen
 * language. init stores the context and app type statically and builds the one shared instance.
 * getInstance builds the instance lazily from the stored context, so it returns null until a
 * context is set. load picks a file from a saved path or a bundled asset named by getFileName;
 * translate looks up keys with a caller default.
 */
package localization;

import android.content.Context;
import android.text.TextUtils;

import devices.DeviceUtils;
import devices.SettingsPrefs;

import java.io.File;

import org.json.JSONObject;

public class LocalizationManager {

    private JSONObject localizations;
    /**
     * Strings for the chosen language; null when neither that language nor "English" is in the
     * file, in which case translate returns defaults.
     */
    private JSONObject strings;
    private String language;
    private String filePath;
    private String fileName;
    private static LocalizationManager instance;
    public static  Context context;
    private static int type;

    public LocalizationManager(Context context,String fileName) {
        localizations = new JSONObject();
        strings = new JSONObject();
        language = null;
        filePath = null;
        this.fileName = null;
        load(context,fileName);
    }
    public static void init(Context context,int type){
        LocalizationManager.context = context;
        LocalizationManager.type = type;
        try{
            // Only the first call builds the instance; later calls update the static context and
            // type but do not reload.
            if (instance == null) {
                instance = new LocalizationManager(context, getFileName(type));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized LocalizationManager getInstance() {
       try{
           if (instance == null && context != null) {
               instance = new LocalizationManager(context, getFileName(type));
           }
       }catch (Exception e) {
           e.printStackTrace();
       }
        return instance;
    }
    public synchronized void load(Context context, String fileName) {
        try{
            language = SettingsPrefs.getLanguageName(context);
            // An empty saved path means the bundled asset is read instead of a file.
            filePath = SettingsPrefs.getLanguagePath(context);
            try {
                if (TextUtils.isEmpty(filePath)) {
                    this.fileName = TextUtils.isEmpty(fileName) ? "installation_localization.json" : fileName;
                    localizations = new JSONObject(DeviceUtils.readAssetAsString(context, this.fileName));
                } else {

                    File file = new File(filePath);
                    if (file.exists()) {
                        localizations = new JSONObject(DeviceUtils.readFileAsString(context, file));
                    } else {
                        this.fileName = TextUtils.isEmpty(fileName) ? "installation_localization.json" : fileName;
                        localizations = new JSONObject(DeviceUtils.readAssetAsString(context, this.fileName));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the chosen file can't be read or parsed, the asset is tried next; if that
                // also fails, the outer catch keeps the previous localizations and strings.
                this.fileName = TextUtils.isEmpty(fileName) ? "installation_localization.json" : fileName;
                localizations = new JSONObject(DeviceUtils.readAssetAsString(context, this.fileName));
            }

            if (TextUtils.isEmpty(language)) {
                language = "English";
            }
            if (localizations != null) {

                // A language name missing from the file is replaced by "English".
                if (localizations.has(language)) {
                    strings = localizations.optJSONObject(language);
                } else {
                    language = "English";
                    strings = localizations.optJSONObject(language);
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized String translate(String key, String defaultValue) {
       try{
           if (strings != null && strings.has(key)) {
               return strings.optString(key,defaultValue);
           }
       }catch (Exception e) {
           e.printStackTrace();
       }
        // A missing key or null strings gives defaultValue, or "" when that is null or empty.
        return TextUtils.isEmpty(defaultValue) ? "" : defaultValue;
    }

    public static String getFileName(int type){
        // Type 1, and any value outside 2 to 8, maps to the installation file.
        String fileName= "installation_localization.json";
        if(type == 1){
            fileName="installation_localization.json";
        }else if(type == 2){
            fileName="frigoglass_qc_localization.json";
        }else if(type == 3){
            fileName="frigoglass_localization.json";
        }else if(type == 4){
            fileName="autodfu_localization.json";
        }else if(type == 5){
            fileName="swire_association_localization.json";
        }else if(type==7){
            fileName="swire_suite_localization.json";
        }else if(type==8){
            fileName="ebest_smart_cooler_swire_instance_localization.json";
        }else if (type==6){
            fileName="warehouse_app_localization.json";
        }

        return fileName;
    }



}
