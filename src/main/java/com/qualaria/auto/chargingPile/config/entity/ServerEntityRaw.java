/*
 * Plain bean for the server settings that ServerConfig holds and stores as JSON through Gson. It
 * holds a server URL, a database name and a log file name, with getters, setters and a toString
 * used in debug output.
 */
package com.qualaria.auto.chargingPile.config.entity;

public class ServerEntityRaw {

    /**
     * 数据库服务器--操作日志显示的文件名
     */
    private String dbFileName;
    /**
     * 数据库服务器--实际操作的数据库名
     */
    private String dbName;
    /**
     * 服务器地址
     */
    private String serverUrl;

    public ServerEntityRaw() {
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getDbFileName() {
        return dbFileName;
    }

    public void setDbFileName(String dbFileName) {
        this.dbFileName = dbFileName;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    /**
     * Arguments run dbName, serverUrl, dbFileName, which is not the field order, so check
     * positions when calling.
     */
    public ServerEntityRaw(String dbName, String serverUrl, String dbFileName) {
        this.serverUrl = serverUrl;
        this.dbName = dbName;
        this.dbFileName = dbFileName;

    }

    @Override
    public String toString() {
        return "ServerEntityRaw{" +
                "serverUrl='" + serverUrl + '\'' +
                ", dbName='" + dbName + '\'' +
                ", dbFileName='" + dbFileName + '\'' +
                '}';
    }
}
