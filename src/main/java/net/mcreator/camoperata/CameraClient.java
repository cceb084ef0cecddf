/*
 * Client-side camera logic, driven by the player's synced variables. Each tick, a false-to-true
 * change of ToTakePictureSynced queues one capture. The next GUI render claims that capture, saves
 * the main render target to screenshots/camera, registers the image as a texture and sends the PNG
 * bytes through CamoperataNet.sendUploadChunked. A false-to-true change of UploadManual instead
 * sends a PNG that already exists in that folder. While a capture is queued, the first-person hand
 * is not drawn, so the saved frame does not show it.
 */
package net.mcreator.camoperata;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import net.mcreator.camoperata.network.CamoperataModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.commons.io.FileUtils;

@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public final class CameraClient {
    public static final String MODID = "camoperata"; // mod id de tu jar
    /**
     * Holds true while the synced flag stays true, so a flag held for many ticks queues only one
     * capture.
     */
    private static volatile boolean latch = false; // evita spam
    /**
     * Written by the tick handler and consumed by onRenderGuiPre with compareAndSet, so a single
     * render event takes each capture.
     */
    private static final AtomicBoolean REQUEST = new AtomicBoolean(false); // captura pendiente

    /**
     * Does for UploadManual what latch does for ToTakePictureSynced: one upload per false-to-true
     * change.
     */
    private static volatile boolean manualLatch = false; // control para UploadManual

    public static void initClient() {
        NeoForge.EVENT_BUS.register(CameraClient.class);
    }

    // Handler de tiempo de juego (lee sync + gestiona envíos manuales de fichero)
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        // === 1) Control de captura de pantalla ===
        boolean wantShot;
        try {
            // getData can throw before the attachment reaches the client; the return then skips
            // both sections for that tick.
            var vars = player.getData(CamoperataModVariables.PLAYER_VARIABLES);
            wantShot = vars.ToTakePictureSynced;
        } catch (Throwable t) {
            return; // datos del jugador aún no disponibles en cliente
        }

        // Example: the flag is true for 5 ticks, then false; this queues a single request, and the
        // false tick resets latch for the next photo.
        if (wantShot && !latch) { latch = true; REQUEST.set(true); }
        else if (!wantShot) { latch = false; }

        // === 2) UploadManual -> lee PNG de /screenshots/camera y sube ===
        try {
            var vars = player.getData(CamoperataModVariables.PLAYER_VARIABLES);
            boolean manual = vars.UploadManual;
            if (manual && !manualLatch) {
                manualLatch = true;
                // UploadManualName picks the file on disk and UploadString picks the name it is
                // sent under.
                doManualUpload(player, vars.UploadManualName, vars.UploadString);
            } else if (!manual) {
                manualLatch = false;
            }
        } catch (Throwable ignored) {}
    }

    // ----------------- gestión de subida manual -----------------
    private static void doManualUpload(Player player, String fileBaseRaw, String uploadNameRaw) {
        try {
            String base = fileBaseRaw == null ? "" : fileBaseRaw.trim();
            if (base.isEmpty()) {
                CamoperataMod.LOGGER.warn("[Camera] Manual upload requested but UploadManualName is empty.");
                return;
            }

            // Permitir con o sin .png en el SyncedString
            base = base.replaceAll("(?i)\\.png$", "");
            // By this point a trailing .png in any letter case has been stripped, so "Shot1.PNG"
            // becomes "Shot1".
            File gameDir = FMLPaths.GAMEDIR.get().toFile();
            File dir = new File(gameDir, "screenshots/camera");
            if (!dir.exists()) dir.mkdirs();

            // Buscar el PNG por nombre exacto; si no existe, intentar saneado
            File src = new File(dir, base + ".png");
            if (!src.exists()) {
                // This uses the same character replacement as sanitizePngName, so "my shot" falls
                // back to my_shot.png.
                String sanitizedBase = base.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
                File alt = new File(dir, sanitizedBase + ".png");
                if (alt.exists()) {
                    src = alt;
                } else {
                    CamoperataMod.LOGGER.warn("[Camera] Manual upload file not found: {}", src.getAbsolutePath());
                    return;
                }
            }
            // A name such as "../x" can match a file next to the folder on the first lookup; after
            // normalisation it lies outside dir, so it is refused.
            if (!isInDir(dir, src)) {
                CamoperataMod.LOGGER.warn("[Camera] Manual upload file outside camera folder: {}", base);
                return;
            }

            // Decidir nombre lógico con el que se subirá al servidor/catalogará
            String uploadBase = uploadNameRaw == null ? "" : uploadNameRaw.trim();
            if (uploadBase.isEmpty()) uploadBase = base; // fallback al nombre del archivo
            // Example: "My Pic" becomes "My_Pic.png"; an empty UploadString reuses the file base.
            String fileName = sanitizePngName(uploadBase); // <- nombre con el que se sube

            // Leer bytes y dimensiones del PNG existente
            byte[] bytes = FileUtils.readFileToByteArray(src);
            // The image is decoded only to get its width and height and is closed at once; the
            // original bytes are sent unchanged. Undecodable data throws, so nothing is sent.
            NativeImage img = NativeImage.read(new ByteArrayInputStream(bytes));
            int w = img.getWidth();
            int h = img.getHeight();
            img.close();

            CamoperataNet.sendUploadChunked(fileName, w, h, bytes);
            CamoperataMod.LOGGER.info("[Camera] Manual upload queued: src='{}' as '{}', {}x{}", src.getName(), fileName, w, h);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ----------------- UI para ocultar mano mientras capturamos -----------------
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.getInstance();
        // Third-person views keep the hand, because it is not part of that view.
        if (REQUEST.get() && mc.options.getCameraType().isFirstPerson()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderGuiPre(RenderGuiEvent.Pre e) {
        // Ordinary frames return here; only the frame that clears the flag takes the shot.
        if (!REQUEST.compareAndSet(true, false)) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        try {
            // Nombre de archivo para la captura
            String rawName;
            try {
                // Empty or unreadable names become photo_<millis>.png through sanitizePngName.
                rawName = player.getData(CamoperataModVariables.PLAYER_VARIABLES).UploadString;
            } catch (Throwable t) {
                rawName = "";
            }

            String fileName = sanitizePngName(rawName);

            // Coge directamente el target principal
            RenderTarget rt = mc.getMainRenderTarget();
            NativeImage img = Screenshot.takeScreenshot(rt);
            int w = img.getWidth();
            int h = img.getHeight();

            // Ruta /screenshots/camera
            File gameDir = FMLPaths.GAMEDIR.get().toFile();
            File dir = new File(gameDir, "screenshots/camera");
            if (!dir.exists()) dir.mkdirs();
            // An existing file with the same name is overwritten.
            File png = new File(dir, fileName);

            // Guardar a disco; on a failed write the image is closed, as no texture takes it
            try {
                img.writeToFile(png);
            } catch (Exception ex) {
                img.close();
                throw ex;
            }

            // Registrar textura local (camoperata:camera/<base_sin_png>)
            String texKey = fileName.toLowerCase(Locale.ROOT)
                .replaceAll("\\.png$", "")
                .replaceAll("[^a-z0-9_\\-]", "_");
            // Example: "Foto.1.png" becomes "foto.1", then "foto_1", so the location is
            // camoperata:camera/foto_1.
            ResourceLocation texLoc = ResourceLocation.parse(MODID + ":camera/" + texKey);

            TextureManager tm = mc.getTextureManager();
            // The texture takes over the image, so it is not closed on this path.
            DynamicTexture dyn = new DynamicTexture(img);
            dyn.upload();
            tm.register(texLoc, dyn);

            // Leer bytes y subir en chunks
            byte[] bytes = FileUtils.readFileToByteArray(png);
            // The bytes are read back from disk, so what is sent is the encoded PNG that was just
            // written.
            CamoperataNet.sendUploadChunked(fileName, w, h, bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ----------------- Utilidades de nombre -----------------
    private static boolean isInDir(File dir, File file) {
        // Both paths are made absolute and normalised before the check, and Path.startsWith
        // compares whole name elements, so a sibling folder named camera2 is not treated as inside
        // camera.
        Path basePath = dir.toPath().toAbsolutePath().normalize();
        return file.toPath().toAbsolutePath().normalize().startsWith(basePath);
    }

    /**
     * Example: " holiday pic/1 " becomes "holiday_pic_1.png". The case-insensitive check leaves
     * "A.PNG" as it is.
     */
    private static String sanitizePngName(String raw) {
        String base = raw == null ? "" : raw.trim();
        if (base.isEmpty()) base = "photo_" + System.currentTimeMillis();
        base = base.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        if (!base.toLowerCase(Locale.ROOT).endsWith(".png")) base = base + ".png";
        return base;
    }
}
