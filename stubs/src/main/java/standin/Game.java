// The stand-in game's own part (no real class): loads the mod as NeoForge would and plays a single-player world, one action, tick or frame at a time.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Game {
	private static String modId;
	private static Game current;
	public final Minecraft minecraft = Minecraft.getInstance();
	public final MinecraftServer server;
	public final ServerLevel level;
	public final Level clientLevel;
	public final ServerPlayer serverPlayer;
	public final LocalPlayer player;
	public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
	/** Whether the last frame drew the hand, and what its GUI pass drew. */
	public boolean handDrawn;
	public GuiGraphics gui = new GuiGraphics();

	public static Game current() { return current; }

	/** Opens a single-player world in the given folders and logs the player "Dev" in; the mod is loaded first, once per run. */
	public Game(Path gameDir, Path worldDir) throws Exception {
		loadMod();
		current = this;
		FMLPaths.GAMEDIR.set(gameDir);
		server = new MinecraftServer(worldDir);
		level = new ServerLevel(server, new LevelData(new GameRules()));
		clientLevel = new Level(true, new LevelData(new GameRules()));
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
		UUID uuid = UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8));
		// Unlike the real game's offline UUID, which hashes "OfflinePlayer:" followed by the name,
		// this one hashes the name alone.
		player = new LocalPlayer(clientLevel, uuid, "Dev");
		minecraft.player = player;
		minecraft.screen = null;
		serverPlayer = new ServerPlayer(server, level, uuid, "Dev");
		serverPlayer.connection = this;
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
	}

	/** Reads the mod id from META-INF/neoforge.mods.toml, constructs its @Mod class, registers its subscribers and fires the loading events. */
	private static synchronized void loadMod() throws Exception {
		if (modId != null) return;
		ClassLoader loader = Game.class.getClassLoader();
		URL toml = loader.getResource("META-INF/neoforge.mods.toml");
		Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
		if (!id.find()) throw new IllegalStateException("No modId in " + toml);
		Path root = Path.of(toml.toURI()).getParent().getParent();
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
				String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
				classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
			}
		}
		IEventBus modBus = BusBuilder.builder().build();
		for (Class<?> c : classes) {
			if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id.group(1)))
				c.getConstructor(IEventBus.class).newInstance(modBus);
		}
		for (Class<?> c : classes) {
			EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
			if (subscriber != null) (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
		}
		// Unlike NeoForge, no NewRegistryEvent, FMLClientSetupEvent or other lifecycle events are
		// posted here; only these are, with one RegisterEvent per registry, in this order.
		for (Registry<?> registry : BuiltInRegistries.REGISTRIES) modBus.post(new RegisterEvent(registry));
		modBus.post(new RegisterCapabilitiesEvent());
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new RegisterPayloadHandlersEvent());
		modBus.post(new RegisterMenuScreensEvent());
		modBus.post(new RegisterClientExtensionsEvent());
		try (InputStream lang = loader.getResourceAsStream("assets/" + id.group(1) + "/lang/en_us.json")) {
			Matcher entry = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"").matcher(new String(lang.readAllBytes(), StandardCharsets.UTF_8));
			while (entry.find()) MutableComponent.LANGUAGE.put(entry.group(1), entry.group(2));
		}
		CreativeModeTabs.TOOLS_AND_UTILITIES.location(); // the vanilla tab is registered when its class loads
		BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((tabId, tab) -> {
			tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
			modBus.post(new BuildCreativeModeTabContentsEvent(tab, ResourceKey.create(Registries.CREATIVE_MODE_TAB, tabId)));
		});
		modId = id.group(1);
	}

	/** One game tick: the server's player tick, then the client's tick. */
	public void tick() {
		// A real server tick also runs the level, its entities and the player's own tick; here the
		// tick is only the cooldowns and these two events.
		serverPlayer.getCooldowns().tick();
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(serverPlayer));
		syncToClient();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	/** One frame: the hand with the held item (unless cancelled), the GUI pass, then the open screen. Returns the vertices {x, y, z, u, v} drawn per render type. */
	public Map<RenderType, List<float[]>> frame() {
		Map<RenderType, List<float[]>> buffers = new LinkedHashMap<>();
		handDrawn = !NeoForge.EVENT_BUS.post(new RenderHandEvent()).isCanceled();
		ItemStack held = player.getMainHandItem();
		IClientItemExtensions extensions = IClientItemExtensions.BY_ITEM.get(held.getItem());
		if (handDrawn && extensions != null && hasBuiltinEntityModel(BuiltInRegistries.ITEM.getKey(held.getItem())))
			extensions.getCustomRenderer().renderByItem(held, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, new PoseStack(), type -> new VertexRecorder(buffers.computeIfAbsent(type, k -> new ArrayList<>())), 0xF000F0, 0);
		NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre());
		gui = new GuiGraphics();
		if (minecraft.screen != null) minecraft.screen.render(gui, 0, 0, 0);
		return buffers;
	}

	private static boolean hasBuiltinEntityModel(ResourceLocation item) {
		try (InputStream model = Game.class.getClassLoader().getResourceAsStream("assets/" + item.getNamespace() + "/models/item/" + item.getPath() + ".json")) {
			return model != null && new String(model.readAllBytes(), StandardCharsets.UTF_8).matches("(?s).*\"parent\"\\s*:\\s*\"(minecraft:)?builtin/entity\".*");
		} catch (Exception e) {
			return false;
		}
	}

	/** Paints the whole frame one colour (ABGR, as NativeImage takes it). */
	public void paint(int abgr) {
		var target = minecraft.getMainRenderTarget();
		for (int y = 0; y < target.height; y++)
			for (int x = 0; x < target.width; x++)
				target.image.setPixelRGBA(x, y, abgr);
	}

	public void give(ItemStack stack) {
		serverPlayer.getInventory().placeItemBackInInventory(stack);
		syncToClient();
	}

	public void useItem(InteractionHand hand) {
		// Unlike the real game, the item's cooldown is not checked and no RightClickItem event is
		// posted before the item's use runs.
		serverPlayer.getItemInHand(hand).getItem().use(level, serverPlayer, hand);
		syncToClient();
	}

	public void setBlock(BlockPos pos, Block block) {
		level.setBlock(pos, block.defaultBlockState(), 3);
		clientLevel.setBlock(pos, block.defaultBlockState(), 3);
	}

	public void useBlock(BlockPos pos) {
		// Unlike the real game, no RightClickBlock event is posted and the held item is never
		// tried on the block; only the block's own use runs.
		level.getBlockState(pos).useWithoutItem(level, serverPlayer, new BlockHitResult(new Vec3(pos.getX(), pos.getY(), pos.getZ()), Direction.UP, pos, false));
		syncToClient();
	}

	/** Runs a command typed by the player, or from the console when fromPlayer is false. */
	public void command(String command, boolean fromPlayer) throws CommandSyntaxException {
		Vec3 at = new Vec3(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
		commands.execute(command.startsWith("/") ? command.substring(1) : command, new CommandSourceStack(level, at, fromPlayer ? serverPlayer : null));
		syncToClient();
	}

	public void click(int slot, int button, ClickType clickType) {
		serverPlayer.containerMenu.clicked(slot, button, clickType, serverPlayer);
		syncToClient();
	}

	public void pressButton(int index) {
		minecraft.screen.renderables.get(index).onPress();
		syncToClient();
	}

	public void closeScreen() {
		serverPlayer.closeContainer();
		player.closeContainer();
		minecraft.screen = null;
		syncToClient();
	}

	/** The client's half of ServerPlayer.openMenu: the menu from its type's factory with the same extra data, and the screen registered for it. */
	public void openMenuOnClient(AbstractContainerMenu serverMenu, RegistryFriendlyByteBuf extraData, Component title) {
		Inventory inventory = player.getInventory();
		player.containerMenu = serverMenu.getType().create(serverMenu.containerId, inventory, extraData);
		minecraft.screen = MenuScreens.create(serverMenu.getType(), player.containerMenu, inventory, title);
		syncToClient();
		// The real game sizes a screen from the scaled window; here it is always 427 by 240.
		if (minecraft.screen != null) minecraft.screen.init(minecraft, 427, 240);
	}

	/** What the server sends the client after each step: the inventory and the open menu's slots and cursor. */
	public void syncToClient() {
		Inventory from = serverPlayer.getInventory(), to = player.getInventory();
		for (int i = 0; i < from.getContainerSize(); i++)
			if (!ItemStack.matches(from.getItem(i), to.getItem(i))) to.setItem(i, from.getItem(i).copy());
		to.selected = from.selected;
		AbstractContainerMenu server = serverPlayer.containerMenu, client = player.containerMenu;
		if (server == serverPlayer.inventoryMenu || client.containerId != server.containerId) return;
		for (int i = 0; i < server.slots.size(); i++)
			if (!ItemStack.matches(server.slots.get(i).getItem(), client.slots.get(i).getItem())) client.slots.get(i).set(server.slots.get(i).getItem().copy());
		client.setCarried(server.getCarried().copy());
	}

	private static final class VertexRecorder implements VertexConsumer {
		private final List<float[]> vertices;

		VertexRecorder(List<float[]> vertices) { this.vertices = vertices; }

		public VertexConsumer addVertex(float x, float y, float z) {
			vertices.add(new float[] { x, y, z, 0, 0 });
			return this;
		}

		public VertexConsumer setUv(float u, float v) {
			float[] last = vertices.get(vertices.size() - 1);
			last[3] = u;
			last[4] = v;
			return this;
		}

		public VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
		public VertexConsumer setOverlay(int overlay) { return this; }
		public VertexConsumer setLight(int light) { return this; }
		public VertexConsumer setNormal(float x, float y, float z) { return this; }
	}
}
