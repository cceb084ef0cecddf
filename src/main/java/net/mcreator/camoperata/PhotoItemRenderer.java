/*
 * Item renderer for photos. It always draws a thin white slab. For stacks whose custom data has
 * IsPicture and a PicID, it also draws a textured quad just in front of the slab, using a PNG from
 * screenshots/camera. A PhotoEntry per file name tracks the texture's state. For 30 s after its
 * first render the entry is "live": the file is checked every 200 ms and reloaded when its
 * modification time changes, and a missing file is requested from CamoperataNet at most once every
 * 2 s per name. After that the entry is frozen, a loaded texture is no longer refreshed, and no
 * further requests are made.
 */
package net.mcreator.camoperata;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.fml.loading.FMLPaths;

import org.apache.commons.io.FileUtils;
import org.joml.Matrix4f;

public class PhotoItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static final String MODID = "camoperata";

    // === Parámetros en PÍXELES (como Blockbench) ===
    private static final float BG_FROM_X = 4.00f,   BG_FROM_Y = 0.00f,   BG_FROM_Z = 7.7375f;
    private static final float BG_TO_X   = 12.00f,  BG_TO_Y   = 5.00f,   BG_TO_Z   = 8.2375f;

    /**
     * The photo spans 4.25–11.75 px in x and 0.25–4.75 px in y. This is inset 0.25 px from each
     * edge of the 4–12 by 0–5 slab. It starts at z 8.2375, the slab's front face, so its drawn
     * face sits 0.025 px in front of the slab.
     */
    private static final float POS_X = 4.25f,  POS_Y = 0.25f,  POS_Z = 8.2375f; // from
    private static final float SZ_X  = 7.5f,   SZ_Y  = 4.5f,   SZ_Z  = 0.025f;  // size

    /**
     * These offsets are added to both the slab and the photo coordinates, so changing them moves
     * both together.
     */
    public static float OFF_X = 8.0f;
    public static float OFF_Y = 3.0f;
    public static float OFF_Z = 8.0f;

    // === Anti-spam de peticiones por nombre ===
    private static final Map<String, Long> LAST_REQUEST = new HashMap<>();
    /**
     * Three timers: the minimum gap between photo requests per name, the live window of an entry,
     * and the minimum gap between file checks while live.
     */
    private static final long REQ_COOLDOWN_MS = 2000;
    private static final long LIVE_UPDATE_MS  = 30000;
    private static final long FILE_POLL_MS    = 200;

    /**
     * texLoc is fixed when the entry is created. lastPollMs starts at 0, so the first render
     * always checks the file.
     */
    private static final class PhotoEntry {
        final ResourceLocation texLoc;
        long liveUntilMs;
        long lastFileTs;
        long lastPollMs;
        boolean frozen;
        boolean registered;
        boolean everRequested;
        PhotoEntry(ResourceLocation texLoc, long now) {
            this.texLoc = texLoc;
            this.liveUntilMs = now + LIVE_UPDATE_MS;
        }
    }

    /**
     * Keyed by the file name with .png, so stacks showing the same picture share one entry and one
     * texture.
     */
    private static final Map<String, PhotoEntry> CACHE = new HashMap<>();

    // === Textura blanca interna (para "papel" sin recurso) ===
    private static final ResourceLocation WHITE_TEX = ResourceLocation.parse(MODID + ":white");
    private static boolean WHITE_READY = false;

    public PhotoItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext ctx, PoseStack pose,
                             MultiBufferSource buf, int light, int overlay) {
        Minecraft mc = Minecraft.getInstance();

        // 0) Asegura textura blanca para el "papel"
        ensureWhiteTexture(mc);

        // 1) Dibuja el "soporte" primero
        drawBackgroundSlabExact(pose, buf, overlay, light);

        // 2) Leer NBT
        CompoundTag cd = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // Stacks without IsPicture stop here but still show the slab drawn above.
        if (!cd.getBoolean("IsPicture")) return;

        String picIdRaw = cd.getString("PicID");
        if (picIdRaw == null || picIdRaw.isEmpty()) return;

        // "abc" becomes "abc.png"; "ABC.PNG" is kept, since the check ignores case.
        String fileName = picIdRaw.toLowerCase(Locale.ROOT).endsWith(".png") ? picIdRaw : picIdRaw + ".png";

        // Misma key que la usada en registro local y al recibir chunks
        String texKey = CamoperataNet.texKeyFromFileName(fileName);
        ResourceLocation tex = ResourceLocation.parse(MODID + ":camera/" + texKey);

        File gameDir = FMLPaths.GAMEDIR.get().toFile();
        File cameraDir = new File(gameDir, "screenshots/camera");
        File local = new File(cameraDir, fileName);

        long now = System.currentTimeMillis();
        // The live window starts at the first render of this name, not when the file appears.
        PhotoEntry entry = CACHE.computeIfAbsent(fileName, k -> new PhotoEntry(tex, now));

        // Congelar si expiró la vida "live"
        if (!entry.frozen && now >= entry.liveUntilMs) {
            entry.frozen = true;
        }

        try {
            // A PicID such as "../x" resolves outside the camera folder, so only the slab is
            // drawn.
            if (!isInDir(cameraDir, local)) return;

            TextureManager tm = mc.getTextureManager();

            // Si ya está registrada y no toca refrescar, simplemente dibuja
            if (entry.registered && (entry.frozen || now - entry.lastPollMs < FILE_POLL_MS)) {
                renderPhotoQuad(pose, buf, overlay, light, entry.texLoc);
                return;
            }

            // Control de sondeos
            if (entry.frozen || now - entry.lastPollMs >= FILE_POLL_MS) {
                entry.lastPollMs = now;

                if (local.exists()) {
                    long ts = local.lastModified();
                    // A change in modification time, such as the file being rewritten by a new
                    // download, triggers a reload under the same location.
                    if (!entry.registered || ts != entry.lastFileTs) {
                        try (InputStream in = FileUtils.openInputStream(local)) {
                            NativeImage img = NativeImage.read(in);
                            // The old texture at this location is released before the new one is
                            // registered in its place.
                            tm.release(entry.texLoc);
                            DynamicTexture dyn = new DynamicTexture(img);
                            dyn.upload();
                            tm.register(entry.texLoc, dyn);
                            entry.registered = (tm.getTexture(entry.texLoc) != null);
                            entry.lastFileTs = ts;
                        }
                    }
                } else {
                    // Example: requests go out at t=0 ms and t=2100 ms, but not at t=1500 ms.
                    // Frozen entries never request.
                    long last = LAST_REQUEST.getOrDefault(fileName, 0L);
                    if (!entry.frozen && now - last >= REQ_COOLDOWN_MS) {
                        LAST_REQUEST.put(fileName, now);
                        entry.everRequested = true;
                        CamoperataNet.requestPhoto(fileName);
                    }
                    // If the file vanishes after loading, the old texture stays drawn.
                    if (!entry.registered) return;
                }
            }

            if (entry.registered) {
                renderPhotoQuad(pose, buf, overlay, light, entry.texLoc);
            }
        } catch (Exception ignore) {}
    }

    // ===== Cara de la foto =====
    private static void renderPhotoQuad(PoseStack pose, MultiBufferSource buf, int overlay, int light, ResourceLocation tex) {
        // Pixels become model units centred on 0. Example: x0 = -0.5 + 12.25/16 = 0.265625, x1 =
        // 0.734375, yTop = 0.296875, yBot = 0.015625, zFront = 0.51640625.
        final float px = 1f / 16f;

        float x0 = -0.5f + (POS_X + OFF_X) * px;
        float x1 = -0.5f + ((POS_X + SZ_X) + OFF_X) * px;

        float yTop = 0.5f - (POS_Y + OFF_Y) * px;
        float yBot = 0.5f - ((POS_Y + SZ_Y) + OFF_Y) * px;

        // Z: cara frontal de la foto, con offset OFF_Z
        float zFront = -0.5f + ((POS_Z + SZ_Z) + OFF_Z) * px;

        // With culling off, the photo is also visible from behind.
        VertexConsumer vc = buf.getBuffer(RenderType.entityCutoutNoCull(tex));
        Matrix4f m = pose.last().pose();

        // v0 TOP, v1 BOTTOM
        add(vc, m, x0, yBot, zFront,  0.0f, 1.0f, overlay, light); // BL (0,1)
        add(vc, m, x1, yBot, zFront,  1.0f, 1.0f, overlay, light); // BR (1,1)
        add(vc, m, x1, yTop, zFront,  1.0f, 0.0f, overlay, light); // TR (1,0)
        add(vc, m, x0, yTop, zFront,  0.0f, 0.0f, overlay, light); // TL (0,0)
    }

    private static boolean isInDir(File dir, File file) {
        Path base = dir.toPath().toAbsolutePath().normalize();
        return file.toPath().toAbsolutePath().normalize().startsWith(base);
    }

    /**
     * WHITE_READY is set only after a successful register, so a failure is retried on the next
     * render.
     */
    private static void ensureWhiteTexture(Minecraft mc) {
        if (WHITE_READY) return;
        try {
            // A single opaque white pixel stretched over the slab faces gives a plain white
            // surface.
            NativeImage img = new NativeImage(NativeImage.Format.RGBA, 1, 1, false);
            img.setPixelRGBA(0, 0, 0xFFFFFFFF); // blanco
            TextureManager tm = mc.getTextureManager();
            tm.release(WHITE_TEX);
            DynamicTexture dyn = new DynamicTexture(img);
            dyn.upload();
            tm.register(WHITE_TEX, dyn);
            WHITE_READY = true;
        } catch (Exception ignore) {}
    }

    // Helper: largo X en píxeles (4→12 = 8px)
    private static void drawBackgroundSlabExact(PoseStack pose, MultiBufferSource buf, int overlay, int light) {
        // Example with the default offsets: x 0.25–0.75, y 0–0.3125, z 0.48359375–0.51484375.
        final float px = 1f / 16f;

        float x0 = -0.5f + (BG_FROM_X + OFF_X) * px;
        float x1 = -0.5f + (BG_TO_X + OFF_X) * px;

        float yTop = 0.5f - (BG_FROM_Y + OFF_Y) * px;
        float yBot = 0.5f - (BG_TO_Y + OFF_Y) * px;

        float z0 = -0.5f + (BG_FROM_Z + OFF_Z) * px;
        float z1 = -0.5f + (BG_TO_Z + OFF_Z) * px;

        VertexConsumer vc = buf.getBuffer(RenderType.entityCutoutNoCull(WHITE_TEX));
        Matrix4f m = pose.last().pose();

        // FRONT (ventana en z1)
        add(vc, m, x0, yBot, z1, 0f, 1f, overlay, light);
        add(vc, m, x1, yBot, z1, 1f, 1f, overlay, light);
        add(vc, m, x1, yTop, z1, 1f, 0f, overlay, light);
        add(vc, m, x0, yTop, z1, 0f, 0f, overlay, light);

        // BACK (z0), con UVs vertical-mirror a partir del FRONT
        add(vc, m, x0, yTop, z0, 0f, 0f, overlay, light);
        add(vc, m, x1, yTop, z0, 1f, 0f, overlay, light);
        add(vc, m, x1, yBot, z0, 1f, 1f, overlay, light);
        add(vc, m, x0, yBot, z0, 0f, 1f, overlay, light);

        // LEFT (x0): (bl, bf, tf, tl)
        add(vc, m, x0, yBot, z0, 0f, 1f, overlay, light);
        add(vc, m, x0, yBot, z1, 1f, 1f, overlay, light);
        add(vc, m, x0, yTop, z1, 1f, 0f, overlay, light);
        add(vc, m, x0, yTop, z0, 0f, 0f, overlay, light);

        // RIGHT (x1): (br, bb, tb, tr)
        add(vc, m, x1, yBot, z1, 0f, 1f, overlay, light);
        add(vc, m, x1, yBot, z0, 1f, 1f, overlay, light);
        add(vc, m, x1, yTop, z0, 1f, 0f, overlay, light);
        add(vc, m, x1, yTop, z1, 0f, 0f, overlay, light);

        // TOP (y=yTop): (FL, FR, BR, BL)
        add(vc, m, x0, yTop, z1, 0f, 1f, overlay, light);
        add(vc, m, x1, yTop, z1, 1f, 1f, overlay, light);
        add(vc, m, x1, yTop, z0, 1f, 0f, overlay, light);
        add(vc, m, x0, yTop, z0, 0f, 0f, overlay, light);

        // BOTTOM (y=yBot): (BL, BR, FR, FL)
        add(vc, m, x0, yBot, z0, 0f, 1f, overlay, light); // BL
        add(vc, m, x1, yBot, z0, 1f, 1f, overlay, light); // BR
        add(vc, m, x1, yBot, z1, 1f, 0f, overlay, light); // FR
        add(vc, m, x0, yBot, z1, 0f, 0f, overlay, light); // FL
    }

    /**
     * Every vertex gets opaque white colour and the same (0,0,1) normal, so the shade comes from
     * the texture, light and overlay.
     */
    private static void add(VertexConsumer vc, Matrix4f pose,
                            float x, float y, float z, float u, float v,
                            int overlay, int packedLight) {
        vc.addVertex(pose, x, y, z)
          .setColor(255,255,255,255)
          .setUv(u, v)
          .setOverlay(overlay)
          .setLight(packedLight)
          .setNormal(0f, 0f, 1f);
    }
}
