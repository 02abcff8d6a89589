package de.talnolor.licenses;

/**
 * One library entry from the open source license resource; all fields are set by the parser.
 */
public class OssLibrary {
    private String name;
    private String description;
    private String version;
    /**
     * When true, the displayed version comes from the haf_used_lib_ resources, and the library is
     * skipped if no version is found there.
     */
    private boolean checkDependency;
    private License license;

    public void setName(String str) {
        this.name = str;
    }

    public String getName() {
        return this.name;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public String getVersion() {
        return this.version;
    }

    public void setCheckDependency(boolean z2) {
        this.checkDependency = z2;
    }

    public boolean isCheckDependency() {
        return this.checkDependency;
    }

    public void setLicense(License license) {
        this.license = license;
    }

    public License getLicense() {
        return this.license;
    }
}
