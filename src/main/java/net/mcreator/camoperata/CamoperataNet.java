/*
 * Moves camera photos between client and server as PNG bytes over seven custom payload types
 * registered on the mod bus. A client sends a photo either whole or as numbered chunks plus a
 * commit message. The server rebuilds chunked uploads in the shared UPLOADS and PENDING_COMMITS
 * maps and checks each photo against world game rules. It may shrink the photo, then stores it
 * under the world's camera_photos folder and sends the stored bytes and a refreshed name index
 * back to the uploader. On the client, a received photo is written to screenshots/camera and
 * registered as a dynamic texture, and received indexes are kept in CLIENT_PHOTO_INDEX.
 */
package net.mcreator.camoperata;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import net.mcreator.camoperata.init.CamoperataModGameRules;
import net.mcreator.camoperata.procedures.PhotoUploadAcceptedProcedure;
import net.mcreator.camoperata.procedures.PhotoUploadDeniedProcedure;
import net.mcreator.camoperata.world.inventory.ServerCacheGUIMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.commons.io.FileUtils;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public final class CamoperataNet {
    public static final String MODID = "camoperata";
    /**
     * Chunk and commit payloads share this codec, so both write the upload id in FriendlyByteBuf's
     * UUID form and a commit can be matched to its chunks.
     */
    private static final StreamCodec<FriendlyByteBuf, UUID> UUID_CODEC = new StreamCodec<>() {
        @Override
        public UUID decode(FriendlyByteBuf buf) {
            return buf.readUUID();
        }
        @Override
        public void encode(FriendlyByteBuf buf, UUID val) {
            buf.writeUUID(val);
        }
    };


    /**
     * The list is written as a VarInt count and then each string. A null list is written as count
     * 0 and null entries as empty strings, so decoding always yields a non-null list without
     * nulls. A negative count gives an empty list, because the loop never runs.
     */
    private static final StreamCodec<FriendlyByteBuf, List<String>> STRING_LIST_CODEC = new StreamCodec<>() {
        @Override
        public List<String> decode(FriendlyByteBuf buf) {
            int n = buf.readVarInt();
            ArrayList<String> out = new ArrayList<>(Math.max(0, n));
            for (int i = 0; i < n; i++) out.add(buf.readUtf());
            return out;
        }
        @Override
        public void encode(FriendlyByteBuf buf, List<String> list) {
            buf.writeVarInt(list == null ? 0 : list.size());
            if (list != null) for (String s : list) buf.writeUtf(s == null ? "" : s);
        }
    };

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // All handlers share protocol version "1". Each server-bound handler casts the context
        // player to ServerPlayer before passing it on.
        final PayloadRegistrar reg = event.registrar("1");

        // Single-shot upload
        reg.playToServer(
                UploadPhotoPayload.TYPE,
                UploadPhotoPayload.STREAM_CODEC,
                (payload, context) -> handleUploadServer(payload, (ServerPlayer) context.player())
        );

        reg.playToServer(
                RequestPhotoPayload.TYPE,
                RequestPhotoPayload.STREAM_CODEC,
                (payload, context) -> handleRequestServer(payload, (ServerPlayer) context.player())
        );

        reg.playToClient(
                ProvidePhotoPayload.TYPE,
                ProvidePhotoPayload.STREAM_CODEC,
                (payload, context) -> handleProvideClient(payload)
        );

        // Chunk and commit handlers together form the multi-packet upload path, which ends in the
        // same handleUploadServer as the single-shot path.
        reg.playToServer(
                UploadPhotoChunkPayload.TYPE,
                UploadPhotoChunkPayload.STREAM_CODEC,
                (payload, context) -> handleUploadChunkServer(payload, (ServerPlayer) context.player())
        );

        reg.playToServer(
                UploadPhotoCommitPayload.TYPE,
                UploadPhotoCommitPayload.STREAM_CODEC,
                (payload, context) -> handleUploadCommitServer(payload, (ServerPlayer) context.player())
        );
        reg.playToServer(
                RequestPhotoIndexPayload.TYPE,
                RequestPhotoIndexPayload.STREAM_CODEC,
                (payload, context) -> handleRequestPhotoIndexServer((ServerPlayer) context.player())
        );
        reg.playToClient(
                ProvidePhotoIndexPayload.TYPE,
                ProvidePhotoIndexPayload.STREAM_CODEC,
                (payload, context) -> handleProvidePhotoIndexClient(payload)
        );
    }

    // Client-side helpers (send)
    public static void sendUpload(String fileName, int w, int h, byte[] bytes) {
        // The whole PNG goes in one packet. Larger photos go through sendUploadChunked instead.
        PacketDistributor.sendToServer(new UploadPhotoPayload(fileName, w, h, bytes));
    }

    public static void requestPhoto(String fileName) {
        PacketDistributor.sendToServer(new RequestPhotoPayload(fileName));
    }

    public static void requestPhotoIndex() {
        PacketDistributor.sendToServer(new RequestPhotoIndexPayload());
    }

    // Server-side send helper
    public static void sendProvideTo(ServerPlayer sp, String name, int w, int h, byte[] bytes) {
        PacketDistributor.sendToPlayer(sp, new ProvidePhotoPayload(name, w, h, bytes));
    }


    private static void sendProvideIndexTo(ServerPlayer sp, List<String> names) {
        PacketDistributor.sendToPlayer(sp, new ProvidePhotoIndexPayload(names));
    }


    /**
     * A chunk holds 61,440 bytes, which is below the server's MAX_CHUNK_BYTES of 66,560, so every
     * full slice passes the server's size check.
     */
    private static final int CLIENT_CHUNK_SIZE = 60 * 1024;


    public static void sendUploadChunked(String fileName, int w, int h, byte[] bytes) {
        UUID id = UUID.randomUUID();
        // Ceiling division gives the chunk count. For example, 150,000 bytes gives (150000 +
        // 61439) / 61440 = 3 chunks of 61,440, 61,440 and 27,120 bytes. An empty array gives 0
        // chunks, so the server never creates an accumulator and ignores the commit.
        int total = (bytes.length + CLIENT_CHUNK_SIZE - 1) / CLIENT_CHUNK_SIZE;
        for (int i = 0; i < total; i++) {
            int off = i * CLIENT_CHUNK_SIZE;
            int len = Math.min(CLIENT_CHUNK_SIZE, bytes.length - off);
            byte[] slice = Arrays.copyOfRange(bytes, off, off + len);
            PacketDistributor.sendToServer(new UploadPhotoChunkPayload(id, fileName, i, total, slice));
        }
        // The commit is sent last. The server drops a commit that arrives before any chunk with
        // the same id has created an accumulator.
        PacketDistributor.sendToServer(new UploadPhotoCommitPayload(id, fileName, w, h));
    }


    /**
     * Checks run in a fixed order: empty data, header size, decode, minimum dimensions, duplicate,
     * and then the size limits. A photo within all limits is stored unchanged. One that is over a
     * limit but below the deny multiple is shrunk step by step. Each rejection ends with a message
     * from PhotoUploadDeniedProcedure, and any other exception is only printed.
     */
    private static void handleUploadServer(UploadPhotoPayload p, ServerPlayer sp) {
        try {
            if (sp == null || p.png() == null || p.png().length == 0) {
                PhotoUploadDeniedProcedure.execute(
                        sp, "Error Uploading Photo, Only you can see it! Reason: Photo Filesize"
                );
                return;
            }
            // Game rules are read on every upload, so rule changes apply at once. A limit of 0 or
            // less turns off that one check.
            var rules = sp.serverLevel().getLevelData().getGameRules();
            int maxKB   = rules.getInt(CamoperataModGameRules.MAX_PHOTO_UPLOAD_SIZE);
            int maxW    = rules.getInt(CamoperataModGameRules.MAX_PHOTO_SCALE_WIDTH);
            int maxH    = rules.getInt(CamoperataModGameRules.MAX_PHOTO_SCALE_HEIGHT);
            boolean AllowDuplicates   = rules.getBoolean(CamoperataModGameRules.ALLOW_PHOTO_DUPLICATES);
            int minDim = 4;

            final int denyMultCfg = rules.getInt(CamoperataModGameRules.MAX_PHOTO_UPLOAD_DENY_MULTIPLIER);
            // The multiplier is clamped to 0..32, and 0 turns off every multiple-based rejection.
            // maxBytes is a long. For example, maxKB 512 gives 524,288 bytes.
            final int denyMult = Mth.clamp(denyMultCfg, 0, 32);
            final long maxBytes = (long) maxKB * 1024L;

            NativeImage img;
            int w, h;
            try (var bin = new java.io.ByteArrayInputStream(p.png())) {
                // The PNG header's size is checked against the deny multiplier before the decode
                // allocates the image.
                var head = java.nio.ByteBuffer.wrap(p.png());
                // The first 8 bytes must match the PNG signature. Width and height are then read
                // big-endian at offsets 16 and 20 of the IHDR chunk. Data shorter than 24 bytes
                // makes these reads throw, and the catch below reports it as an invalid PNG.
                // Non-PNG data gets w = h = 0 and skips this early check.
                boolean png = head.getLong(0) == 0x89504E470D0A1A0AL;
                w = png ? head.getInt(16) : 0;
                h = png ? head.getInt(20) : 0;
                // A header that claims a huge size is refused before NativeImage allocates it. For
                // example, with maxW 1920 and denyMult 4, any width of 7,680 or more is denied
                // here.
                if (denyMult > 0 && ((maxW > 0 && w > maxW && w >= denyMult * maxW) || (maxH > 0 && h > maxH && h >= denyMult * maxH))) {
                    PhotoUploadDeniedProcedure.execute(
                            sp, "Error Uploading Photo, Only you can see it! Reason: Exceeds limits by ≥" + denyMult + "× (no auto-downscale)"
                    );
                    return;
                }
                // The decoded image's real dimensions replace the header values for every later
                // check.
                img = NativeImage.read(bin);
                w = img.getWidth();
                h = img.getHeight();
            } catch (Exception decodeErr) {
                PhotoUploadDeniedProcedure.execute(
                        sp, "Error Uploading Photo, Only you can see it! Reason: Invalid PNG"
                );
                return;
            }
            // With minDim 4, an image such as 3×100 is refused. The decoded image is closed first
            // on this path.
            boolean smallDims = (w < minDim || h < minDim);

            boolean overBytes = maxKB > 0 && p.png().length > maxBytes;
            boolean overW = maxW > 0 && w > maxW;
            boolean overH = maxH > 0 && h > maxH;

            if (smallDims) {
                img.close();
                PhotoUploadDeniedProcedure.execute(
                        sp, "Error Uploading Photo, Only you can see it! Reason: Photo Dimensions"
                );
                return;
            }


            // Both save paths reuse this cleaned name. Saving writes over any existing file of the
            // same name in camera_photos.
            String clean = sanitizePngName(p.name());
            // The duplicate check uses the original bytes. A photo that is denied here never
            // reaches the downscale step.
            if (isDuplicateOnServer(sp, img, p.png()) && !AllowDuplicates) {
                img.close();
                PhotoUploadDeniedProcedure.execute(
                        sp, "Error Uploading Photo, Only you can see it! Reason: Duplicate Photo"
                );
                return;
            }

            // On this path the bytes are stored unchanged and then read back from disk. The
            // reply's width, height and content therefore reflect what was actually stored.
            if (!overBytes && !overW && !overH) {
                saveToWorld(sp, clean, p.png());
                byte[] saved = FileUtils.readFileToByteArray(worldPhotoFile(sp, clean));
                int sw, sh;
                try (var bin = new java.io.ByteArrayInputStream(saved);
                     var dim = NativeImage.read(bin)) {
                    sw = dim.getWidth();
                    sh = dim.getHeight();
                }
                sendProvideTo(sp, clean, sw, sh, saved);
                PhotoUploadAcceptedProcedure.execute(sp, "Photo uploaded successfully!");
                img.close();
                sendProvideIndexTo(sp, buildServerPhotoIndex(sp));
                return;
            }
            boolean overMult = false;
            if (denyMult > 0) {
                // For example, with maxKB 512 and denyMult 4, a file of 2,097,152 bytes or more is
                // refused outright. So is a width of at least 4 × maxW or a height of at least 4 ×
                // maxH.
                overMult =
                        (maxKB > 0 && p.png().length >= denyMult * maxBytes) ||
                        (maxW  > 0 && w >= denyMult * maxW) ||
                        (maxH  > 0 && h >= denyMult * maxH);
            }

            if (overMult) {
                img.close();
                PhotoUploadDeniedProcedure.execute(
                        sp, "Error Uploading Photo, Only you can see it! Reason: Exceeds limits by ≥" + denyMult + "× (no auto-downscale)"
                );
                return;
            }

            // This notice goes out before scaling starts. The final accept or deny message follows
            // as a separate call.
            PhotoUploadDeniedProcedure.execute(
                    sp, "Error Uploading Photo, Only you can see it! Reason: Exceeds limits; attempting automatic downscale..."
            );

            byte[] currentBytes = p.png();
            int cw = w, ch = h;

            // Each pass cuts 256 px from the longest edge, with ties going to width, and scales
            // the other edge by the same ratio. Example: 5000×3000 with maxW 1920 and no other
            // limit needs 13 passes, since 5000 − 12×256 = 1928 is still over and 5000 − 13×256 =
            // 1672 is not. The cap allows at most 64 × 256 = 16,384 px of reduction.
            final int step = 256;       // subtract 256px from the longest edge per pass
            final int maxIters = 64;    // safety cap
            boolean success = false;

            for (int iters = 0; iters < maxIters; iters++) {
                boolean dimTooBig = (maxW > 0 && cw > maxW) || (maxH > 0 && ch > maxH);
                boolean sizeTooBig = (maxKB > 0 && currentBytes.length > maxBytes);
                if (!dimTooBig && !sizeTooBig) {
                    success = true;
                    break;
                }
                boolean longIsWidth = (cw >= ch);
                int longEdge = longIsWidth ? cw : ch;
                int newLong = Math.max(minDim, longEdge - step);
                // Once the longest edge is already at minDim, no further shrink is possible, so
                // the loop stops with success still false.
                if (newLong == longEdge) break;

                float scale = newLong / (float) longEdge;
                int nw = Math.max(minDim, Math.round(cw * scale));
                int nh = Math.max(minDim, Math.round(ch * scale));

                NativeImage scaled = new NativeImage(NativeImage.Format.RGBA, nw, nh, false);
                // The whole current image is resampled into the new buffer. The old image is then
                // closed, so img always refers to exactly one live native image.
                img.resizeSubRectTo(0, 0, cw, ch, scaled);
                img.close();
                img = scaled;
                // The file-size limit is measured against this re-encoded PNG, not the original
                // upload.
                currentBytes = img.asByteArray();
                cw = nw; ch = nh;
            }

            // The reason lists every limit still exceeded, for example "Still exceeds Width,
            // Filesize".
            if (!success) {
                img.close();
                StringBuilder reason = new StringBuilder(
                        "Error Uploading Photo, Only you can see it! Reason: Still exceeds "
                );
                boolean any = false;
                if (maxW > 0 && cw > maxW) { reason.append("Width"); any = true; }
                if (maxH > 0 && ch > maxH) { reason.append(any ? ", Height" : "Height"); any = true; }
                if (maxKB > 0 && currentBytes.length > maxBytes) { reason.append(any ? ", Filesize" : "Filesize"); }
                PhotoUploadDeniedProcedure.execute(sp, reason.toString());
                return;
            }

            // The shrunk result is checked again, because it may match a stored photo even when
            // the original did not.
            if (isDuplicateOnServer(sp, img, currentBytes) && !AllowDuplicates) {
                img.close();
                PhotoUploadDeniedProcedure.execute(
                        sp, "Error Uploading Photo, Only you can see it! Reason: Duplicate Photo"
                );
                return;
            }

            // The downscaled bytes, not the uploaded ones, are stored and echoed back under the
            // same cleaned name.
            saveToWorld(sp, clean, currentBytes);
            byte[] saved = FileUtils.readFileToByteArray(worldPhotoFile(sp, clean));
            int sw, sh;
            try (var bin = new java.io.ByteArrayInputStream(saved);
                 var dim = NativeImage.read(bin)) {
                sw = dim.getWidth();
                sh = dim.getHeight();
            }
            sendProvideTo(sp, clean, sw, sh, saved);
            PhotoUploadAcceptedProcedure.execute(
                    sp, "Photo uploaded successfully (auto-downscaled)."
            );
            img.close();
            sendProvideIndexTo(sp, buildServerPhotoIndex(sp));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }




    /**
     * The requested name is cleaned exactly as uploads are, so it resolves to the stored file. A
     * missing file sends nothing, and the dimensions come from decoding the stored bytes.
     */
    private static void handleRequestServer(RequestPhotoPayload p, ServerPlayer sp) {
        try {
            String clean = sanitizePngName(p.name());
            File file = worldPhotoFile(sp, clean);
            if (!file.exists()) return;
            byte[] bytes = FileUtils.readFileToByteArray(file);
            int w, h;
            try (var bin = new java.io.ByteArrayInputStream(bytes);
                 var img = NativeImage.read(bin)) {
                w = img.getWidth();
                h = img.getHeight();
            }
            sendProvideTo(sp, clean, w, h, bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The reply goes only to the player who asked, and is built fresh from the world folder.
     */
    private static void handleRequestPhotoIndexServer(ServerPlayer sp) {
        if (sp == null) return;
        sendProvideIndexTo(sp, buildServerPhotoIndex(sp));
    }

    /**
     * The whole client index is replaced, not merged.
     */
    private static void handleProvidePhotoIndexClient(ProvidePhotoIndexPayload p) {
        CLIENT_PHOTO_INDEX.clear();
        if (p.names != null) CLIENT_PHOTO_INDEX.addAll(p.names);
        // An open server photo browser rebuilds its pages from the new index.
        if (Minecraft.getInstance().player != null && Minecraft.getInstance().player.containerMenu instanceof ServerCacheGUIMenu menu) menu.refreshIndex();
    }


    /**
     * The photo is saved locally and then registered as a texture at camoperata:camera/<key>. The
     * old texture at that location is released first, so a repeated download replaces it. The key
     * comes from the raw payload name, for example "My Photo.PNG" gives "my_photo".
     */
    private static void handleProvideClient(ProvidePhotoPayload p) {
        try {
            var mc = Minecraft.getInstance();
            var tm = mc.getTextureManager();

            File gameDir = FMLPaths.GAMEDIR.get().toFile();
            File dir = new File(gameDir, "screenshots/camera");
            if (!dir.exists()) dir.mkdirs();
            // keep the file name inside the camera folder
            File out = new File(dir, sanitizePngName(p.name()));
            // An existing local copy is deleted and rewritten, so the newest server copy wins.
            if (out.exists()) out.delete();
            FileUtils.writeByteArrayToFile(out, p.png());

            String texKey = texKeyFromFileName(p.name());
            ResourceLocation texLoc = ResourceLocation.parse("camoperata:camera/" + texKey);

            try (var bin = new java.io.ByteArrayInputStream(p.png());
                 var img = NativeImage.read(bin)) {
                tm.release(texLoc);
                var dyn = new DynamicTexture(img);
                dyn.upload();
                tm.register(texLoc, dyn);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Collects the chunks of one upload, with slot i holding chunk i. received counts the filled
     * slots, byteSum totals their lengths, and created starts the expiry clock when the
     * accumulator is made.
     */
    private static final class Acc {
        final UUID owner;
        final String name;
        final int total;
        final byte[][] parts;
        final long created = System.currentTimeMillis();
        final AtomicInteger received = new AtomicInteger();
        volatile int byteSum = 0;

        Acc(UUID owner, String name, int total) {
            this.owner = owner;
            this.name = name;
            this.total = total;
            this.parts = new byte[total][];
        }

        /**
         * Out-of-range or already-filled indexes are refused, so a resent chunk never raises the
         * count or byteSum twice.
         */
        boolean put(int idx, byte[] data) {
            if (idx < 0 || idx >= total || parts[idx] != null) return false;
            parts[idx] = data;
            received.incrementAndGet();
            byteSum += data.length;
            return true;
        }

        /**
         * Because put fills each slot only once, done() being true means every slot is non-null.
         */
        boolean done() {
            return received.get() == total;
        }

        /**
         * Returns null if any slot is empty. Otherwise it joins the parts in index order. For
         * example, parts of 61,440, 61,440 and 27,120 bytes give 150,000 bytes.
         */
        byte[] assemble() throws Exception {
            int size = 0;
            for (byte[] p : parts) {
                if (p == null) return null;
                size += p.length;
            }
            var out = new java.io.ByteArrayOutputStream(size);
            for (byte[] p : parts) out.write(p, 0, p.length);
            return out.toByteArray();
        }

        /**
         * An accumulator expires 300,000 ms after it was made, however recently chunks arrived.
         */
        boolean expired() {
            return System.currentTimeMillis() - created > MAX_AGE_MS;
        }
    }

    /**
     * Both maps are keyed by upload id. An upload finalizes only when it has an entry in each map
     * and all its chunks are present.
     */
    private static final ConcurrentHashMap<UUID, Acc> UPLOADS = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, UploadPhotoCommitPayload> PENDING_COMMITS = new ConcurrentHashMap<>();

    /**
     * Limits: 66,560 bytes per chunk, 16,777,216 bytes per upload, 4,096 chunks per upload, and 5
     * minutes of age.
     */
    private static final int MAX_CHUNK_BYTES = 65 * 1024;
    private static final int MAX_TOTAL_BYTES = 16 * 1024 * 1024;
    private static final int MAX_TOTAL_PARTS = 4096;
    private static final long MAX_AGE_MS = 5 * 60 * 1000L;

    /**
     * Holds the client's copy of the names from the last index packet. It is read through
     * getClientPhotoIndexSnapshot.
     */
    private static final CopyOnWriteArrayList<String> CLIENT_PHOTO_INDEX = new CopyOnWriteArrayList<>();

    /**
     * Chunks that break any of the limits below are dropped without telling the sender.
     */
    private static void handleUploadChunkServer(UploadPhotoChunkPayload p, ServerPlayer sp) {
        if (sp == null) return;
        if (p.total() <= 0 || p.total() > MAX_TOTAL_PARTS) return;
        if (p.index() < 0 || p.index() >= p.total()) return;
        if (p.data() == null || p.data().length == 0 || p.data().length > MAX_CHUNK_BYTES) return;

        final UUID owner = sp.getUUID();
        // one upload in progress per player; stale uploads are dropped
        UPLOADS.entrySet().removeIf(e -> e.getValue().expired()
                || (e.getValue().owner.equals(owner) && !e.getKey().equals(p.id())));
        // Commits whose accumulator is gone are removed, except the one for the current id.
        PENDING_COMMITS.keySet().removeIf(k -> !UPLOADS.containsKey(k) && !k.equals(p.id()));

        // An accumulator with a different owner, total or name, or an expired one, is replaced,
        // and its earlier chunks are lost. Once byteSum passes 16 MiB, later chunks are not
        // stored. That upload then never completes and is removed on expiry or on the player's
        // next upload.
        UPLOADS.compute(p.id(), (id, acc) -> {
            Acc a = acc;
            if (a == null || !a.owner.equals(owner) || a.total != p.total() || !a.name.equals(p.name()) || a.expired()) {
                a = new Acc(owner, p.name(), p.total());
            }
            if (a.byteSum > MAX_TOTAL_BYTES) return a;
            a.put(p.index(), p.data());
            return a;
        });

        // Finalizing is tried after every chunk and after the commit, so it runs once the last
        // chunk and the commit have both arrived.
        finalizeIfReady(sp, p.id());
    }


    /**
     * A commit is stored only if the sender owns an existing accumulator for that id.
     */
    private static void handleUploadCommitServer(UploadPhotoCommitPayload p, ServerPlayer sp) {
        if (sp == null) return;
        Acc a = UPLOADS.get(p.id());
        if (a == null || !a.owner.equals(sp.getUUID())) return;
        PENDING_COMMITS.put(p.id(), p);
        finalizeIfReady(sp, p.id());
    }

    /**
     * Both map entries are removed before handleUploadServer runs, so a resent commit cannot
     * process the same data twice. handleUploadServer takes the dimensions from the PNG itself, so
     * the commit's w and h do not affect the result.
     */
    private static void finalizeIfReady(ServerPlayer sp, UUID id) {
        Acc a = UPLOADS.get(id);
        UploadPhotoCommitPayload c = PENDING_COMMITS.get(id);
        if (a == null || c == null || !a.done()) return;
        try {
            // This rejection only tells the player when the size was exceeded by chunks that were
            // already stored.
            if (a.byteSum > MAX_TOTAL_BYTES) {
                UPLOADS.remove(id);
                PENDING_COMMITS.remove(id);
                PhotoUploadDeniedProcedure.execute(
                        sp, "Error Uploading Photo, Only you can see it! Reason: Upload too large"
                );
                return;
            }
            byte[] full = a.assemble();
            UPLOADS.remove(id);
            PENDING_COMMITS.remove(id);
            handleUploadServer(new UploadPhotoPayload(c.name(), c.w(), c.h(), full), sp);
        } catch (Exception ex) {
            UPLOADS.remove(id);
            PENDING_COMMITS.remove(id);
            ex.printStackTrace();
        }
    }


    /**
     * Only regular files whose names end in .png, in any case, are listed, sorted without regard
     * to case. For example, b.png and A.png give A.png, b.png. A missing folder gives an empty
     * list.
     */
    private static List<String> buildServerPhotoIndex(ServerPlayer sp) {
        File dir = worldPhotoDir(sp);
        if (!dir.exists()) return Collections.emptyList();

        File[] files = dir.listFiles((d, n) -> n.toLowerCase(Locale.ROOT).endsWith(".png"));
        if (files == null || files.length == 0) return Collections.emptyList();

        ArrayList<String> out = new ArrayList<>(files.length);
        for (File f : files) if (f.isFile()) out.add(f.getName());
        Collections.sort(out, String.CASE_INSENSITIVE_ORDER);
        return out;
    }


    /**
     * Cheap filters run first: the file's length must equal the incoming byte count, then the
     * dimensions must match, and only then are RGBA pixels compared. The same image stored with a
     * different encoded length therefore does not count as a duplicate. Unreadable files are
     * skipped, and any other error returns false.
     */
    private static boolean isDuplicateOnServer(ServerPlayer sp, NativeImage incoming, byte[] incomingBytes) {
        try {
            File dir = worldPhotoDir(sp);
            if (!dir.exists()) return false;
            File[] files = dir.listFiles((d, n) -> n.toLowerCase(Locale.ROOT).endsWith(".png"));
            if (files == null || files.length == 0) return false;

            long targetSize = incomingBytes.length;
            int w = incoming.getWidth(), h = incoming.getHeight();

            for (File f : files) {
                if (!f.isFile()) continue;
                if (f.length() != targetSize) continue;
                byte[] bytes = FileUtils.readFileToByteArray(f);
                try (var bin = new java.io.ByteArrayInputStream(bytes)) {
                    try (var other = NativeImage.read(bin)) {
                        if (other.getWidth() != w || other.getHeight() != h) continue;
                        boolean same = true;
                        for (int y = 0; y < h && same; y++) {
                            for (int x = 0; x < w; x++) {
                                if (incoming.getPixelRGBA(x, y) != other.getPixelRGBA(x, y)) {
                                    same = false;
                                    break;
                                }
                            }
                        }
                        if (same) return true;
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }


    /**
     * Creates camera_photos if needed, then writes over any existing file with that name.
     */
    private static void saveToWorld(ServerPlayer sp, String fileName, byte[] pngBytes) throws Exception {
        File out = worldPhotoFile(sp, fileName);
        File parent = out.getParentFile();
        if (!parent.exists()) parent.mkdirs();
        FileUtils.writeByteArrayToFile(out, pngBytes);
    }

    /**
     * Photos are stored in the camera_photos folder under the world save root.
     */
    private static File worldPhotoFile(ServerPlayer sp, String fileName) {
        File worldRoot = sp.server.getWorldPath(LevelResource.ROOT).toFile();
        File photoDir = new File(worldRoot, "camera_photos");
        return new File(photoDir, fileName);
    }

    private static File worldPhotoDir(ServerPlayer sp) {
        File worldRoot = sp.server.getWorldPath(LevelResource.ROOT).toFile();
        return new File(worldRoot, "camera_photos");
    }

    /**
     * Trims the name, and uses photo_<millis> when it is null or blank. Each run of \ / : * ? " <
     * > | or whitespace becomes one underscore, and .png is added if missing. Example: " my/cat
     * pic " gives "my_cat_pic.png".
     */
    public static String sanitizePngName(String raw) {
        String base = (raw == null) ? "" : raw.trim();
        if (base.isEmpty()) base = "photo_" + System.currentTimeMillis();
        base = base.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        if (!base.toLowerCase(Locale.ROOT).endsWith(".png")) base += ".png";
        return base;
    }

    /**
     * Lowercases the name, removes one trailing .png, and turns every character outside a-z, 0-9,
     * _ and - into an underscore.
     */
    public static String texKeyFromFileName(String name) {
        return name.toLowerCase(Locale.ROOT)
                .replaceAll("\\.png$", "")
                .replaceAll("[^a-z0-9_\\-]", "_");
    }


    public record UploadPhotoPayload(String name, int w, int h, byte[] png) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<UploadPhotoPayload> TYPE =
                new CustomPacketPayload.Type<>(ResourceLocation.parse("camoperata:upload_photo"));
        /**
         * Fields are written in record order: a UTF-8 string, two VarInts and a length-prefixed
         * byte array. ProvidePhotoPayload uses the same layout.
         */
        public static final StreamCodec<FriendlyByteBuf, UploadPhotoPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, UploadPhotoPayload::name,
                ByteBufCodecs.VAR_INT, UploadPhotoPayload::w,
                ByteBufCodecs.VAR_INT, UploadPhotoPayload::h,
                ByteBufCodecs.BYTE_ARRAY, UploadPhotoPayload::png,
                UploadPhotoPayload::new
        );
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record RequestPhotoPayload(String name) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<RequestPhotoPayload> TYPE =
                new CustomPacketPayload.Type<>(ResourceLocation.parse("camoperata:request_photo"));
        public static final StreamCodec<FriendlyByteBuf, RequestPhotoPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, RequestPhotoPayload::name,
                RequestPhotoPayload::new
        );
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record ProvidePhotoPayload(String name, int w, int h, byte[] png) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ProvidePhotoPayload> TYPE =
                new CustomPacketPayload.Type<>(ResourceLocation.parse("camoperata:provide_photo"));
        public static final StreamCodec<FriendlyByteBuf, ProvidePhotoPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, ProvidePhotoPayload::name,
                ByteBufCodecs.VAR_INT, ProvidePhotoPayload::w,
                ByteBufCodecs.VAR_INT, ProvidePhotoPayload::h,
                ByteBufCodecs.BYTE_ARRAY, ProvidePhotoPayload::png,
                ProvidePhotoPayload::new
        );
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record RequestPhotoIndexPayload() implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<RequestPhotoIndexPayload> TYPE =
                new CustomPacketPayload.Type<>(ResourceLocation.parse("camoperata:request_photo_index"));

        /**
         * The payload has no fields, so nothing is written and decoding always returns a new empty
         * instance.
         */
        public static final StreamCodec<FriendlyByteBuf, RequestPhotoIndexPayload> STREAM_CODEC = new StreamCodec<>() {
            @Override public RequestPhotoIndexPayload decode(FriendlyByteBuf b) { return new RequestPhotoIndexPayload(); }
            @Override public void encode(FriendlyByteBuf b, RequestPhotoIndexPayload v) { /* no fields */ }
        };
        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record ProvidePhotoIndexPayload(List<String> names) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<ProvidePhotoIndexPayload> TYPE =
                new CustomPacketPayload.Type<>(ResourceLocation.parse("camoperata:provide_photo_index"));

        /**
         * Names are encoded with STRING_LIST_CODEC, so a null list arrives as an empty list.
         */
        public static final StreamCodec<FriendlyByteBuf, ProvidePhotoIndexPayload> STREAM_CODEC = new StreamCodec<>() {
            @Override public ProvidePhotoIndexPayload decode(FriendlyByteBuf buf) {
                return new ProvidePhotoIndexPayload(STRING_LIST_CODEC.decode(buf));
            }
            @Override public void encode(FriendlyByteBuf buf, ProvidePhotoIndexPayload val) {
                STRING_LIST_CODEC.encode(buf, val.names);
            }
        };
        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    // ----- Chunked payloads -----
    public record UploadPhotoChunkPayload(UUID id, String name, int index, int total, byte[] data)
            implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<UploadPhotoChunkPayload> TYPE =
                new CustomPacketPayload.Type<>(ResourceLocation.parse("camoperata:upload_photo_chunk"));
        /**
         * The id comes first, so every chunk and its commit share the same UUID encoding.
         */
        public static final StreamCodec<FriendlyByteBuf, UploadPhotoChunkPayload> STREAM_CODEC = StreamCodec.composite(
                UUID_CODEC, UploadPhotoChunkPayload::id,
                ByteBufCodecs.STRING_UTF8, UploadPhotoChunkPayload::name,
                ByteBufCodecs.VAR_INT, UploadPhotoChunkPayload::index,
                ByteBufCodecs.VAR_INT, UploadPhotoChunkPayload::total,
                ByteBufCodecs.BYTE_ARRAY, UploadPhotoChunkPayload::data,
                UploadPhotoChunkPayload::new
        );
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record UploadPhotoCommitPayload(UUID id, String name, int w, int h) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<UploadPhotoCommitPayload> TYPE =
                new CustomPacketPayload.Type<>(ResourceLocation.parse("camoperata:upload_photo_commit"));
        /**
         * The commit carries the final name and the claimed dimensions for the upload whose chunks
         * share its id.
         */
        public static final StreamCodec<FriendlyByteBuf, UploadPhotoCommitPayload> STREAM_CODEC = StreamCodec.composite(
                UUID_CODEC, UploadPhotoCommitPayload::id,
                ByteBufCodecs.STRING_UTF8, UploadPhotoCommitPayload::name,
                ByteBufCodecs.VAR_INT, UploadPhotoCommitPayload::w,
                ByteBufCodecs.VAR_INT, UploadPhotoCommitPayload::h,
                UploadPhotoCommitPayload::new
        );
        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    @EventBusSubscriber(bus = EventBusSubscriber.Bus.GAME)
    public static class ServerForgeEvents {
        @SubscribeEvent
        public static void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
            if (e.getEntity() instanceof ServerPlayer sp) {
                // Sending the index at login gives the client's photo list its contents before any
                // explicit request.
                sendProvideIndexTo(sp, buildServerPhotoIndex(sp));
            }
        }

        @SubscribeEvent
        public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
            if (e.getEntity() instanceof ServerPlayer sp) {
                UUID owner = sp.getUUID();
                // Logging out drops the player's uploads and any expired ones, then removes
                // commits left without an accumulator.
                UPLOADS.entrySet().removeIf(en -> en.getValue().owner.equals(owner) || en.getValue().expired());
                PENDING_COMMITS.keySet().removeIf(k -> !UPLOADS.containsKey(k));
            }
        }
    }
    /**
     * Callers get an unmodifiable copy that does not change when a later index packet arrives.
     */
    public static List<String> getClientPhotoIndexSnapshot() {
        return List.copyOf(CLIENT_PHOTO_INDEX);
    }

}
