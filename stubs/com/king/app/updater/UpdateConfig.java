// Stand-in for the app-updater library's UpdateConfig: what to download and where to put it.
package com.king.app.updater;

public class UpdateConfig {

    private String url;
    private String filename;
    private String path;
    private String authority;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
