/*
 * Plain holder for one download's URL, target file path, name, tag and file size. The
 * three-argument constructor sets the URL, path and name. The no-arg constructor leaves every
 * string null and fileSize at 0 until the setters are called. Only the URL and path have getters.
 */
package app.download.api.model;

public class DownloadSnapshot {
    private String url; //下载地址
    private String filePath; //文件下载路径
    private String name; //文件名称
    private String tag; //下载标识
    private long fileSize; //文件大小

    public DownloadSnapshot() {
    }

    public DownloadSnapshot(String url, String filePath, String name) {
        this.url = url;
        this.filePath = filePath;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
