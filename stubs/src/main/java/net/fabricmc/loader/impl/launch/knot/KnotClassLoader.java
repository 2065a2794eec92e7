// Stand-in for Fabric Loader: the class loader that runs game and mod classes through Mixin.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class KnotClassLoader extends ClassLoader {
    private static final List<String> CHILD_FIRST = List.of("net.minecraft.", "com.mojang.",
            "net.fabricmc.fabric.", "dev.dravetix.fabric.", "org.spongepowered.asm.synthetic.");
    static KnotClassLoader instance;
    private final IMixinTransformer transformer;

    private KnotClassLoader(IMixinTransformer transformer) {
        super("knot", getSystemClassLoader());
        this.transformer = transformer;
    }

    public static synchronized KnotClassLoader boot(List<String> mixinConfigs) {
        if (instance == null) {
            MixinBootstrap.init();
            mixinConfigs.forEach(Mixins::addConfiguration);
            // Fixed to the client here; Knot takes the side from how it is launched.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            try {
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instance = new KnotClassLoader(((MixinServiceKnot) MixinService.getService()).createTransformer());
        }
        return instance;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Only these prefixes are read from the parent's resources and run through Mixin; all else
        // comes from the system loader, whereas Knot loads and transforms every game and mod class
        // itself.
        if (CHILD_FIRST.stream().noneMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    bytes = transformer.transformClassBytes(name, name, in == null ? null : in.readAllBytes());
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }
}
