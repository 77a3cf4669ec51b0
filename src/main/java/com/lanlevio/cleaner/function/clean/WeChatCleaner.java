/*
 * Finds cleanable WeChat data on external storage and reports each file to a ScanCallback. The
 * constructor builds a map from type code to path list by merging table names from WeChatDbHelper
 * with media directories found under the WeChat root; media keys are put second, so they replace
 * any equal key. cleanAll starts one background task per map entry. Each task scans its paths
 * either by path pattern (cleanPaths) or by depth and extension (cleanType), then reports its type
 * as finished. A shared counter lets the last task report overall completion.
 */
package com.lanlevio.cleaner.function.clean;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanlevio.cleaner.constant.TypeCodes;
import com.lanlevio.cleaner.model.chat.CleanFile;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.FileUtils;
import com.to.base.common.Logger;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class WeChatCleaner {
  public static final String VIDEO_DIR = "video";
  public static final String IMAGE_DIR = "image2";
  public static final String VOICE_DIR = "voice2";
  public static final String EMOJI_DIR = "emoji";
  public static final String DOWNLOAD_DIR = "Download";

  private static final String LOG_TAG = "WxCleanManager";
  /**
   * Static and computed once, so the folder chosen on the first call is kept for the life of the
   * process.
   */
  private static File msgRootDir;
  /**
   * Filled once in the constructor, which the holder runs on the first getInstance call, and read
   * by cleanAll.
   */
  private Map<Integer, List<String>> cleanMap = new HashMap<>();
  /**
   * Shared by all the tasks of one cleanAll run and reset at the start of each run.
   */
  private AtomicInteger finishedCount = new AtomicInteger();

  public WeChatCleaner() {
    initCleanMap();
  }

  private void initCleanMap() {
    // 清理表映射Map，TypeCodes : 微信数据库表名
    Map<Integer, List<String>> dbMap = getDbTables();
    cleanMap.putAll(dbMap);
    // 清理分类对应的路径Map，TypeCodes : 微信关键目录
    Map<Integer, List<String>> fileMap = getMediaCategories();
    cleanMap.putAll(fileMap);

    Logger.debug(LOG_TAG, "CleanMap Size", cleanMap.size());
  }

  private void resetFinishedCount() {
    finishedCount.set(0);
  }

  private static class SingletonHolder {
    static WeChatCleaner INSTANCE = new WeChatCleaner();
  }

  public static WeChatCleaner getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private List<String> listAccountDirs() {
    List<String> userList = new ArrayList<>();
    // Account folders are direct children of the WeChat root whose whole name is 32 letters or
    // digits.
    Pattern userPattern = Pattern.compile("[A-Za-z0-9]{32}");

    File MicroMsgDir = getWechatRoot();
    if (MicroMsgDir != null && MicroMsgDir.exists() && MicroMsgDir.isDirectory()) {
      File[] files = MicroMsgDir.listFiles();
      if (files != null && files.length > 0) {
        for (File file : files) {
          if (userPattern.matcher(file.getName()).matches()) {
            userList.add(file.getName());
          }
        }
      }
    }

    return userList;
  }

  public Map<Integer, List<String>> getDbTables() {
    Map<Integer, List<String>> dbTables;

    dbTables = WeChatDbHelper.loadWechatTables(BaseApplication.getInstance());

    return dbTables;
  }

  /**
   * 因为存在多个账号，因此此方法会搜索所有的媒体文件
   */
  public Map<Integer, List<String>> getMediaCategories() {
    // Keys follow the switch below: 3 download, 4 image, 5 video, 6 voice, 7 emoji. Whenever the
    // root has at least one entry, every key is present, even if its list stays empty.
    Map<Integer, List<String>> mediaCategories = new HashMap<>(5);

    File path = getWechatRoot();
    // If the root is missing or is not a directory, listFiles gives null and the map is returned
    // empty.
    File[] files = path.listFiles();
    if (files == null || files.length == 0) {
      return mediaCategories;
    }

    List<String> videoList = new ArrayList<>();
    List<String> imageList = new ArrayList<>();
    List<String> audioList = new ArrayList<>();
    List<String> emojiList = new ArrayList<>();
    List<String> downloadList = new ArrayList<>();
    mediaCategories.put(5, videoList);
    mediaCategories.put(4, imageList);
    mediaCategories.put(6, audioList);
    mediaCategories.put(7, emojiList);
    mediaCategories.put(3, downloadList);
    for (File file : files) {
      if (!file.isDirectory()) {
        continue;
      }
      // 寻找媒体存放目录
      File[] _files = file.listFiles();
      if (_files == null) {
        continue;
      }

      for (File _file : _files) {
        String name = _file.getName();
        String path2 = _file.getAbsolutePath();
        if (TextUtils.isEmpty(name)) {
          continue;
        }

        int pathType = -1;
        switch (name) {
          case IMAGE_DIR:
            pathType = 4;
            break;
          case VIDEO_DIR:
            pathType = 5;
            break;
          case VOICE_DIR:
            pathType = 6;
            break;
          case EMOJI_DIR:
            pathType = 7;
            break;
        }

        // Names other than the four folder names leave pathType at -1 and are ignored.
        switch (pathType) {
          case 4:
            imageList.add(path2);
            break;
          case 5:
            videoList.add(path2);
            break;
          case 6:
            audioList.add(path2);
            break;
          case 7:
            emojiList.add(path2);
            break;
        }
      }
    }

    // Both download locations are added without checking that they exist; the scanners return
    // early on paths they cannot list.
    File download = new File(path, DOWNLOAD_DIR);
    downloadList.add(download.getAbsolutePath());

    downloadList.add(FileUtils.getExternalStoragePath() + "/Download/WeiXin");

    return mediaCategories;
  }

  public File getWechatRoot() {
    if (msgRootDir == null) {
      // Tries the lowercase folder first. If it is absent, the capitalized one is used whether or
      // not it exists.
      String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
          + "/tencent/MicroMsg";
      msgRootDir = new File(rootPath);

      if (!msgRootDir.exists()) {
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Tencent/MicroMsg";
        msgRootDir = new File(rootPath);
      }
    }

    return msgRootDir;
  }

  public void cleanPaths(int type, List<String> paths, ScanCallback callback) {
    if (paths == null || paths.isEmpty()) {
      return;
    }

    // fileSize is ignored; each reported file is wrapped in a new CleanFile.
    FileScanner.FileVisitor visitor = (filePath, fileSize) -> {
      if (callback != null) callback.onFileFound(type, new CleanFile(filePath));
    };

    // 路径存在通配符时，需要处理通配符
    for (String path : paths) {
      if (path == null) continue;
      if (path.contains("********")) {
        List<String> accountList = listAccountDirs();
        if (accountList != null && accountList.size() > 0) {
          List<String> paths2 = expandWildcard(accountList, path);
          for (String path2 : paths2) {
            FileScanner.scanPath(path2, visitor);
          }
        }
      } else if (path.contains("/*.")) {
        FileScanner.scanSuffix(path, visitor);
      } else {
        FileScanner.scanPath(path, visitor);
      }
    }
  }

  public void cleanAll(@NonNull ScanCallback callback) {
    resetFinishedCount();
    for (Map.Entry<Integer, List<String>> entry : cleanMap.entrySet()) {
      // Each entry runs on an io scheduler thread, so callback methods can be called concurrently
      // from several threads, in any order across types.
      Observable.create(ignored -> {
        int type = entry.getKey();
        List<String> paths = entry.getValue();
        if (TypeCodes.isFirstPair(type)) {
          cleanPaths(type, paths, callback);
        } else {
          cleanType(type, paths, callback);
        }
        callback.onTypeFinished(type);
        // incrementAndGet is atomic, so the task that finishes last sees the count equal to the
        // map size and calls onFinished. An empty map starts no tasks, so onFinished is not
        // called.
        if (finishedCount.incrementAndGet() == cleanMap.size()) {
          callback.onFinished();
        }
      }).subscribeOn(Schedulers.io()).subscribe();
    }
  }

  public void cleanType(int type, List<String> paths, ScanCallback callback) {
    List<String> extensionList = extensionsForType(type);
    // For types that TypeCodes.isSecondPair accepts, two fixed WeiXin folders are scanned first,
    // even when paths is empty.
    if (TypeCodes.isSecondPair(type)) {
      List<File> cachePathList = new ArrayList<>();
      cachePathList.add(new File(getWechatRoot(), "WeiXin"));
      cachePathList.add(new File(FileUtils.getExternalStoragePath() + "/Pictures", "WeiXin"));

      for (File file : cachePathList) {
        scanCacheDir(type, file, extensionList, callback);
      }
    }

    if (paths == null || paths.isEmpty()) {
      return;
    }

    for (String path : paths) {
      // Depth 1 to 3 covers the files in each path and up to two levels below it. scanDepth drops
      // zero-length and no-media files.
      FileScanner.scanDepth(new File(path), 1, 3, new FileScanner.FileVisitor() {
        @Override
        public void onFile(File filePath, long fileSize) {
          // Applies the same extension filter as the cache folders. Other types report every file
          // found.
          if (TypeCodes.isSecondPair(type)) {
            String ext = FileUtils.getExtensionOfFile(filePath);
            if (TextUtils.isEmpty(ext) || !extensionList.contains(ext)) return;
          }

          if (callback != null) {
            CleanFile cleanFile = new CleanFile(filePath);
            callback.onFileFound(type, cleanFile);
          }
        }
      });
    }
  }

  private void scanCacheDir(int type, File cacheDir, List<String> suffix, ScanCallback callback) {
    // maxDepth 1 keeps the scan to the folder's own files and leaves out its subfolders.
    FileScanner.scanDepth(cacheDir, 1, 1, new FileScanner.FileVisitor() {
      @Override
      public void onFile(File filePath, long fileSize) {
        String ext = FileUtils.getExtensionOfFile(filePath);
        if (!TextUtils.isEmpty(ext) && suffix.contains(ext)) {
          if (callback != null) {
            // These CleanFiles are built with a leading 1, unlike those from the other scans.
            CleanFile cleanFile = new CleanFile(1, filePath);
            callback.onFileFound(type, cleanFile);
          }
        }
      }
    });
  }

  private List<String> extensionsForType(int type) {
    List<String> suffix = new ArrayList<>();
    // Only 5 (video) and 4 (image) get extensions, each with a leading dot. Any other type gets an
    // empty list, and contains compares with exact String equality, so case must match.
    switch (type) {
      case 5:
        suffix.add(".mp4");
        break;
      case 4:
        suffix.add(".jpg");
        suffix.add(".jpeg");
        suffix.add(".png");
        suffix.add(".gif");
        break;
    }
    return suffix;
  }

  /**
   * 用各账号目录名替换路径中的通配符
   */
  private List<String> expandWildcard(List<String> names, String pattern) {
    List<String> expandedPaths = new ArrayList<>();
    for (String onlineUser : names) {
      // replace swaps every occurrence of the wildcard, not just the first.
      expandedPaths.add(pattern.replace("********", onlineUser));
    }

    return expandedPaths;
  }
}
