/*
 * Moves rubbish_table rows between callers and the shared database with their text fields encoded.
 * saveEncryptedItems encrypts file paths and Base64-encodes the name fields before one batch
 * insert. Every read method fetches rows through the DAO and restores them in place with
 * decryptFields. The scan methods then filter rows by whether their decoded package appears in the
 * caller's list of installed packages.
 */
package com.lanlevio.cleaner.db;

import android.text.TextUtils;

import com.lanlevio.cleaner.db.test.PackageKeyCipher;
import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lib.common.utils.Base64Codec;
import com.lib.common.utils.CipherUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * rubbish_table 记录的编码、加密、保存与按条件筛选
 */
public class RubbishHelper {

    /**
     * 返回安装应用的广告扫描结果
     *
     * @param pkgs 指，已安装应用的包名
     */
    public static List<RubbishItem> getInstalledAdItems(List<String> pkgs) {
        List<RubbishItem> list = new ArrayList<>();
        // Filtering happens after decoding, so pkgs must hold plain package names; an item is kept
        // only when its package is in the list.
        List<RubbishItem> dataList = AppRubbishDataBase.getInstance().getRubbishDao().findByType("TYPE_AD");
        for (RubbishItem item : dataList) {
            decryptFields(item);
            if (!pkgs.contains(item.packageName))
                continue;
            list.add(item);
        }
        return list;
    }

    public static void deleteApkRecords() {
        AppRubbishDataBase.getInstance().getRubbishDao().deleteApk();
    }

    /**
     * 返回残留扫描结果
     *
     * @param pkgs 指，已安装应用的包名
     */
    public static List<RubbishItem> getUninstalledResidue(List<String> pkgs) {
        List<RubbishItem> list = new ArrayList<>();
        List<RubbishItem> dataList = AppRubbishDataBase.getInstance().getRubbishDao().findByType("TYPE_RESIDUE");
        for (RubbishItem item : dataList) {
            decryptFields(item);
            // Inverse of the ad filter: a row is kept only when its package is absent from pkgs,
            // so an empty pkgs returns every TYPE_RESIDUE row.
            if (pkgs.contains(item.packageName)) {
                continue;
            }
            list.add(item);
        }
        return list;
    }

    /**
     * 返回已安装应用的缓存数据
     *
     * @param pkgs 指，已安装应用的包名
     */
    public static List<RubbishItem> getInstalledCacheItems(List<String> pkgs) {
        List<RubbishItem> list = new ArrayList<>();
        List<RubbishItem> dataList = AppRubbishDataBase.getInstance().getRubbishDao().findCacheItems();
        for (RubbishItem item : dataList) {
            decryptFields(item);
            if (!pkgs.contains(item.packageName))
                continue;
            list.add(item);
        }
        return list;
    }

    /**
     * 加密并保存info
     */
    public static void saveEncryptedItems(List<RubbishItem> apkInfoList) {
        List<RubbishItem> list = new ArrayList<>();
        for (RubbishItem item : apkInfoList) {
            // The items passed in are changed in place; each keeps its own group, so APK rows stay
            // TYPE_APK and deleteApkRecords finds them.
            item.filePath = PackageKeyCipher.encryptWithPackageKey(item.filePath);
            // appName and packageName must be non-null or getBytes throws NullPointerException;
            // rootPath is encoded only when non-empty, matching the check in decryptFields.
            item.appName = Base64Codec.encode(item.appName.getBytes());
            item.packageName = Base64Codec.encode(item.packageName.getBytes());
            if (!TextUtils.isEmpty(item.rootPath)) {
                item.rootPath = Base64Codec.encode(item.rootPath.getBytes());
            }
            list.add(item);
        }
        // One DAO call, so the whole batch is written in a single transaction and rolls back
        // together.
        AppRubbishDataBase.getInstance().getRubbishDao().insertAll(list);
    }

    /**
     * 返回解密后的info
     */
    public static List<RubbishItem> getVideoItems() {
        List<RubbishItem> list = new ArrayList<>();
        List<RubbishItem> dataList = AppRubbishDataBase.getInstance().getRubbishDao().findByType("TYPE_VIDEO");
        for (RubbishItem item : dataList) {
            decryptFields(item);
            list.add(item);
        }
        return list;
    }

    public static List<RubbishItem> getItemsByPackage(String pkgName) {
        List<RubbishItem> list = new ArrayList<>();
        // pkgName goes to the query unchanged and is compared with the stored pn value.
        List<RubbishItem> dataList = AppRubbishDataBase.getInstance().getRubbishDao().findByPackage(pkgName);
        for (RubbishItem item : dataList) {
            decryptFields(item);
            list.add(item);
        }
        return list;
    }

    /**
     * 还原编码过的字段，并解密文件路径
     */
    private static void decryptFields(RubbishItem item) {
        // Changes the row passed in rather than a copy; an empty rootPath is left as it is.
        item.packageName = Base64Codec.decode(item.packageName);
        if (!TextUtils.isEmpty(item.rootPath)) {
            item.rootPath = Base64Codec.decode(item.rootPath);
        }
        item.appName = Base64Codec.decode(item.appName);
        try {
            // The decryption key is the Base64 form of a fixed string, recomputed for each row.
            String pp = Base64Codec.encode("com.lanlevio.cleaner".getBytes());
            item.filePath = CipherUtils.decrypt(pp, item.filePath);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
