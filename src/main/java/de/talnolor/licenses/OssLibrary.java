/*
 * Mutable record of one open-source library: name, description, version, a dependency-check flag
 * and its license. The description has a setter but no getter, so it never reaches the built
 * license text.
 */
package de.talnolor.licenses;

public class OssLibrary {
    private String name;
    private String description;
    private String version;
    /**
     * When true, the license text takes the version from the haf_used_lib_ string resources
     * instead of the version field. The library is dropped if no such entry exists.
     */
    private boolean checkDependency;
    private License license;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public void setCheckDependency(boolean checkDependency) {
        this.checkDependency = checkDependency;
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
