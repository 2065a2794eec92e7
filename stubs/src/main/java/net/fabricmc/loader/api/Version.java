// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

@FunctionalInterface
public interface Version {
    String getFriendlyString();
}
