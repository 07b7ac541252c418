// Stand-in for Fabric Loader's FabricLoader: the launcher answers it.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.launch.Launcher;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return Launcher.instance;
    }

    /** The game folder's config/, created if missing. */
    Path getConfigDir();
}
