/*
 * Carries update details as four strings: link, version, need_update and coercion_update, the last
 * two stored as text rather than booleans. An instance is built empty or with all four at once,
 * and toString quotes each value.
 */
package com.ixvanex.elec.pandemimi.ob_event;

public class AppUpdateEventOB {
    public String link;
    public String version;
    public String need_update;
    public String coercion_update;

    public AppUpdateEventOB(String link,String version,String need_update,String coercion_update){
        this.link=link;
        this.version=version;
        this.need_update=need_update;
        this.coercion_update=coercion_update;
    }

    public AppUpdateEventOB() {
    }

    @Override
    public String toString() {
        return "AppUpdateEventOB{" +
                "link='" + link + '\'' +
                ", version='" + version + '\'' +
                ", need_update='" + need_update + '\'' +
                ", coercion_update='" + coercion_update + '\'' +
                '}';
    }
}
