/*
 * Moves rubbish records into the TestDataBase table in encoded form and reads them back. Two
 * methods load JSON arrays from the app's assets, one copies rows from AppRubbishDataBase, and one
 * decodes the stored rows and logs them. Every write path encrypts filePath with PackageKeyCipher
 * and Base64-encodes appName, packageName and a non-empty rootPath; decryptRecords reverses
 * exactly those steps. The import methods set the gt type before inserting, while reencryptRecords
 * keeps whatever type toRecord supplies.
 */
package com.lanlevio.cleaner.db.test;

import android.text.TextUtils;

import com.lanlevio.cleaner.db.AppRubbishDataBase;
import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.Base64Codec;
import com.lib.common.utils.CipherUtils;
import com.to.base.common.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public class RubbishImporter {

    public static void importResidue() {
        InputStream ins;
        try {
            // Only IOException from opening or reading the asset is caught; a JSON parse error, or
            // a null appName or packageName reaching getBytes, propagates to the caller.
            ins = BaseApplication.getInstance().getAssets().open("new_residue.json");
            InputStreamReader reader = new InputStreamReader(ins);

            // Gson fills RubbishInfo from the an, pn, gt, fp and rp keys, so the asset's JSON keys
            // must match the @SerializedName values.
            List recordList = new Gson().fromJson(reader, new TypeToken<List<RubbishInfo>>() {
            }.getType());
            for (Object obj : recordList) {
                RubbishInfo record = (RubbishInfo) obj;
                // Every record from this asset is marked as residue, overriding any gt value in
                // the JSON.
                record.type = RubbishInfo.TYPE_RESIDUE;
                // If CipherUtils fails, the encrypted value is null, and that null is stored as
                // is.
                record.filePath = PackageKeyCipher.encryptWithPackageKey(record.filePath);
                record.appName = Base64Codec.encode(record.appName.getBytes());
                record.packageName = Base64Codec.encode(record.packageName.getBytes());
                // A null or empty rootPath is left unchanged rather than encoded.
                if (!TextUtils.isEmpty(record.rootPath)) {
                    record.rootPath = Base64Codec.encode(record.rootPath.getBytes());
                }
            }
            TestDataBase.getInstance().rubbishDao().insertAll(recordList);
            // Closes the single shared TestDataBase instance once the batch is written.
            TestDataBase.getInstance().close();

            Logger.debug("lml", "finish insert data");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void reencryptRecords() {
        // Fields are encoded on the source RubbishItem objects before toRecord is called, so the
        // converted records receive the encoded values; nothing here writes back to
        // AppRubbishDataBase.
        List<RubbishItem> recordList = AppRubbishDataBase.getInstance().getRubbishDao().getAll();
        List<RubbishInfo> infos = new ArrayList<>();
        for (RubbishItem record : recordList) {
            record.filePath = PackageKeyCipher.encryptWithPackageKey(record.filePath);
            record.appName = Base64Codec.encode(record.appName.getBytes());
            record.packageName = Base64Codec.encode(record.packageName.getBytes());
            if (!TextUtils.isEmpty(record.rootPath)) {
                record.rootPath = Base64Codec.encode(record.rootPath.getBytes());
            }
            infos.add(record.toRecord());
        }
        // Unlike the two import methods, this one does not close the database afterwards.
        TestDataBase.getInstance().rubbishDao().insertAll(infos);
    }

    public static void decryptRecords() {
        List<RubbishInfo> recordList = TestDataBase.getInstance().rubbishDao().getAll();
        for (RubbishInfo record : recordList) {
            try {
                // The key is rebuilt inline the same way PackageKeyCipher derives it; the two must
                // stay identical, or decryption fails.
                record.filePath = CipherUtils.
                        decrypt(
                                Base64Codec.encode(
                                        BaseApplication.getInstance().getPackageName().getBytes()),
                                record.filePath);
                if (!TextUtils.isEmpty(record.rootPath)) {
                    record.rootPath = Base64Codec.decode(record.rootPath);
                }
                record.appName = Base64Codec.decode(record.appName);
                record.packageName = Base64Codec.decode(record.packageName);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            Logger.info("lml", record.appName, record.packageName,
                    record.type, record.filePath, record.rootPath);
        }
    }

    public static void importVideos() {
        InputStream ins;
        try {
            ins = BaseApplication.getInstance().getAssets().open("new1.json");
            InputStreamReader reader = new InputStreamReader(ins);

            List recordList = new Gson().fromJson(reader,
                    new TypeToken<List<RubbishItem>>() {
                    }.getType());
            List<RubbishInfo> items = new ArrayList<>();
            for (Object obj : recordList) {
                // This asset is parsed as RubbishItem and converted with toRecord, whereas
                // importResidue parses RubbishInfo directly.
                RubbishItem rubbishItem = (RubbishItem) obj;
                RubbishInfo record = rubbishItem.toRecord();

                // Every record from this asset is marked as video, whatever gt value it carried.
                record.type = RubbishInfo.TYPE_VIDEO;
                record.filePath = PackageKeyCipher.encryptWithPackageKey(record.filePath);
                record.appName = Base64Codec.encode(record.appName.getBytes());
                record.packageName = Base64Codec.encode(record.packageName.getBytes());
                if (!TextUtils.isEmpty(record.rootPath)) {
                    record.rootPath = Base64Codec.encode(record.rootPath.getBytes());
                }
                items.add(record);
            }
            TestDataBase.getInstance().rubbishDao().insertAll(items);
            TestDataBase.getInstance().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
