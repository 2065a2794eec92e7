// Stand-in for Fabric API.
package net.fabricmc.fabric.api.resource;

public interface SimpleSynchronousResourceReloadListener extends IdentifiableResourceReloadListener {}
