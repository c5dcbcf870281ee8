/*
 * Client screen for the boss altar menu, with hand-drawn lists on a centred 360-pixel panel and
 * three views chosen by the editing and showStats flags. The select view picks a boss row and
 * difficulty tier and sends a summon request. The edit view browses summonable entity types, adds
 * them to or removes them from the altar pool, and adjusts interval, scaling and auto-summon. The
 * leaderboard view is read-only. View buttons flip the flags and call rebuildWidgets, which reruns
 * init; the matching init method then rebuilds the widgets and sets the shared list geometry that
 * the draw, click, drag and scroll handlers read. Altar state is read from the menu's client-side
 * block entity on each tick and frame, and every change goes to the server as an
 * AltarActionPayload or SummonBossPayload.
 */
package com.example.bossaltar.client;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.menu.AltarMenu;
import com.example.bossaltar.network.AltarActionPayload;
import com.example.bossaltar.network.SummonBossPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * Implements MenuAccess so the screen is tied to its AltarMenu, but it extends plain Screen and
 * draws every list, label and panel itself instead of using container slots.
 */
public class AltarScreen extends Screen implements MenuAccess<AltarMenu> {
    /**
     * Panel width in pixels; left is computed from it to centre the panel, and right-hand controls
     * are placed relative to left + W.
     */
    private static final int W = 360;
    /**
     * Height of one list row in pixels; each list shows lh / ROW whole rows, plus one partial row
     * that the scissor clips.
     */
    private static final int ROW = 24;
    /**
     * Placeholder id sent with actions that carry no entity (CLEAR, INTERVAL, HEALTH, DAMAGE,
     * AUTO), so the payload always has a non-null ResourceLocation.
     */
    private static final net.minecraft.resources.ResourceLocation ACTION_SENTINEL =
            net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("bossaltar", "none");
    private final AltarMenu menu;

    /**
     * One summonable entity type, with lowercase copies of its display name and id cached so
     * refilter can match search tokens without lowercasing on every keystroke.
     */
    private record Entry(net.minecraft.resources.ResourceLocation id, EntityType<?> type, String name,
            String lowerName, String lowerId, String namespace, boolean living) {}

    /**
     * Every summonable type, built once in the constructor and kept across init calls, so resizing
     * or switching views does not rescan the registry.
     */
    private final List<Entry> all = new ArrayList<>();
    private final List<String> namespaces = new ArrayList<>();
    /**
     * Replaced with a new list by refilter rather than edited in place; the edit view draws it and
     * mouseClicked indexes into it with entityScroll.
     */
    private List<Entry> filtered = new ArrayList<>();
    /**
     * True while the pool editor is shown; render checks it before showStats, and init resets it
     * when edit permission is missing.
     */
    private boolean editing;
    /**
     * True while the leaderboard is shown; it is set only from the select view, and initEdit
     * handles it before building the editor.
     */
    private boolean showStats;

    /** Draws the leaderboard: rank, name, kills, damage and deaths per player. */
    private void drawLeaderboard(net.minecraft.client.gui.GuiGraphics g) {
        // Uses the list geometry that initEdit's leaderboard branch sets, so this must only run
        // after init has taken that branch.
        g.drawString(font, Component.translatable("gui.bossaltar.leaderboard"), lx, top + 22,
                0xFFA890D0, false);
        g.fill(lx - 1, ly - 1, lx + lw + 1, ly + lh + 1, 0xFF2D1A55);
        g.fill(lx, ly, lx + lw, ly + lh, 0xFF0B0616);
        int y = ly + 5;
        int step = 20;
        // A fresh copy is not made here; the list is read through the menu on every frame.
        var entries = menu.leaderboard();
        // With no entries only the empty message is drawn, and the column header is skipped.
        if (entries.isEmpty()) {
            g.drawString(font, Component.translatable("gui.bossaltar.leaderboard_empty"), lx + 8, y,
                    0xFF8A80A8, false);
            return;
        }
        g.drawString(font, Component.translatable("gui.bossaltar.leaderboard_columns"), lx + 7, y,
                0xFF9EDCFF, false);
        y += 18;
        // Number of rows that fit below the header; with panelH 276, lh is 198 and the first row
        // starts 23 pixels down, so (198 - 23) / 20 gives 8 rows. Math.max keeps it at 0 on very
        // short windows.
        int fit = Math.max(0, (ly + lh - y) / step);
        for (int i = 0; i < Math.min(fit, entries.size()); i++) {
            var e = entries.get(i);
            g.drawString(font, (i + 1) + ".", lx + 7, y, 0xFFFFD27F, false);
            // Player names are cut to 128 pixels so they end before the stats column at lx + 165.
            g.drawString(font, font.plainSubstrByWidth(e.name(), 128), lx + 28, y, 0xFFFFFFFF, false);
            // Locale.ROOT keeps the decimal point as '.' whatever the client language, e.g. a
            // damage of 1234.56 shows as 1234.6.
            g.drawString(font, Component.translatable("gui.bossaltar.leaderboard_row",
                            e.kills(), String.format(Locale.ROOT, "%.1f", e.damage()), e.deaths()),
                    lx + 165, y, 0xFFB9A7D8, false);
            y += step;
        }
    }

    /**
     * Multiplier for the tier currently chosen with the tier button, taken from the menu;
     * drawSelect uses it to preview the scaling that tier would give.
     */
    private double tierHealthMultiplier() {
        return menu.tierHealthMultiplier(selectedTier);
    }

    private double tierDamageMultiplier() {
        return menu.tierDamageMultiplier(selectedTier);
    }

    /**
     * Shared geometry of the main list. It is reassigned by whichever init method runs last, and
     * the select list and leaderboard reuse it too.
     */
    private int lx, ly, lw, lh;   // left (entity list / boss pool)
    private int rx, ry, rw, rh;   // right (boss pool, edit mode)
    /**
     * These widgets exist only in the edit view; initSelect nulls them so the null checks in tick,
     * drawEdit and keyPressed skip them in other views.
     */
    private EditBox search;
    private Button modButton;
    private Button livingButton;
    private Button autoButton;
    private Button summonButton;
    private int modIndex;            // 0=All mods, then namespaces
    /**
     * Starts true, so the entity browser first lists only types that have default attributes.
     */
    private boolean livingOnly = true;
    /**
     * Raw search text, kept across rebuilds so initEdit can put it back into the new search box.
     */
    private String query = "";
    /**
     * Top row index of each list. The scroll handlers change them without bounds, and the draw
     * methods clamp them to 0..(rows - visible) each frame.
     */
    private int entityScroll;
    private int poolScroll;
    private int selectScroll;
    /** Which list scrollbar is being dragged: 0=none, 1=entity list, 2=boss pool, 3=select list. */
    private int dragging;
    /**
     * Tier sent with a summon and used for cost, lock and scaling checks; the tier button steps it
     * through DifficultyTier.values() in order.
     */
    private DifficultyTier selectedTier = DifficultyTier.NORMAL;
    /** Selected summon row; null is sent as SummonBossPayload.RANDOM. */
    @Nullable
    private net.minecraft.resources.ResourceLocation selected = SummonBossPayload.RANDOM;
    /**
     * Panel position and height, recomputed by init on every open, resize and view switch.
     */
    private int left, top, panelH;

    public AltarScreen(AltarMenu menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
        // The entity list must be built before refilter, which filters all into filtered.
        buildEntities();
        refilter();
    }

    @Override
    public AltarMenu getMenu() {
        return menu;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    private void buildEntities() {
        var namespaceSet = new java.util.TreeSet<String>();
        for (var e : BuiltInRegistries.ENTITY_TYPE.entrySet()) {
            EntityType<?> type = e.getValue();
            if (!type.canSummon()) continue;
            var id = e.getKey().location();
            String name = type.getDescription().getString();
            boolean living = DefaultAttributes.hasSupplier(type);
            all.add(new Entry(id, type, name, name.toLowerCase(Locale.ROOT),
                    id.toString().toLowerCase(Locale.ROOT), id.getNamespace(), living));
            namespaceSet.add(id.getNamespace());
        }
        all.sort(Comparator.comparing((Entry en) -> !en.namespace().equals("minecraft"))
                .thenComparing(Entry::namespace)
                .thenComparing(Entry::lowerName));
        namespaces.addAll(namespaceSet);
    }

    private void refilter() {
        String ns = modIndex == 0 || modIndex > namespaces.size() ? null : namespaces.get(modIndex - 1);
        String[] tokens = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Entry> out = new ArrayList<>();
        for (Entry e : all) {
            if (livingOnly && !e.living()) continue;
            if (ns != null && !e.namespace().equals(ns)) continue;
            boolean match = true;
            for (String t : tokens) {
                if (t.isEmpty()) continue;
                if (t.startsWith("@")) match &= e.namespace().contains(t.substring(1));
                else match &= e.lowerName().contains(t) || e.lowerId().contains(t);
            }
            if (match) out.add(e);
        }
        filtered = out;
        entityScroll = 0;
    }

    @Override
    protected void init() {
        // Without edit permission, fall back to the select view.
        if (editing && !menu.canEditPool()) editing = false;
        // The panel is at most 276 pixels tall and keeps a 6-pixel margin top and bottom on small
        // windows; e.g. a 250-pixel-high window gives panelH 238.
        panelH = Math.min(276, height - 12);
        left = (width - W) / 2;
        top = (height - panelH) / 2;
        // The leaderboard is built by initEdit's early branch, so showStats sends control there
        // even though editing is false.
        if (editing || showStats) initEdit();
        else initSelect();
    }

    private void initSelect() {
        // rebuildWidgets has already removed the old widgets, so clearing these references stops
        // tick and drawEdit from touching widgets that are no longer on screen.
        search = null;
        modButton = null;
        livingButton = null;
        autoButton = null;
        lx = left + 10;
        ly = top + 40;
        lw = 216;
        // The list keeps 40 pixels above for the title and heading and 38 below for the bottom
        // buttons; with panelH 276 that is 198 pixels, or 8 full rows.
        lh = panelH - 40 - 38;
        // Right column for the action buttons and the side panel, 114 wide and ending 10 pixels
        // inside the panel's right edge.
        int bx = left + W - 10 - 114, bw = 114;

        // A null selection is sent as RANDOM, and the tier travels as its ordinal; tick decides
        // whether this button is active.
        summonButton = addRenderableWidget(Button.builder(Component.translatable("gui.bossaltar.summon"), b ->
                net.neoforged.neoforge.network.PacketDistributor.sendToServer(new SummonBossPayload(
                        menu.getAltarPos(),
                        selected == null ? SummonBossPayload.RANDOM : selected,
                        selectedTier.ordinal()))).bounds(bx, top + panelH - 62, bw, 20).build());
        addRenderableWidget(Button.builder(tierLabel(), b -> {
            // Adds one to the ordinal and wraps with the modulo, so pressing on the last tier
            // returns to the first; the label is refreshed on the button itself because no rebuild
            // happens.
            selectedTier = DifficultyTier.values()[(selectedTier.ordinal() + 1) % DifficultyTier.values().length];
            b.setMessage(tierLabel());
        }).bounds(bx, top + panelH - 86, bw, 18).build());
        // The edit button is added only for players allowed to edit the pool; init and
        // mouseClicked also drop back out of edit mode when that permission goes away.
        if (menu.canEditPool()) {
            addRenderableWidget(Button.builder(Component.translatable("gui.bossaltar.edit"), b -> {
                editing = true;
                rebuildWidgets();
            }).bounds(bx, top + panelH - 38, bw, 20).build());
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.bossaltar.leaderboard"), b -> {
            showStats = true;
            rebuildWidgets();
        }).bounds(left + 10 + 68, top + panelH - 30, 104, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.bossaltar.done"), b -> onClose())
                .bounds(left + 10, top + panelH - 30, 60, 20).build());
    }

    private void initEdit() {
        summonButton = null;
        if (showStats) {
            // Leaderboard view: a full-width read-only list + Back.
            lx = left + 10;
            // The leaderboard box fills the panel width minus 10-pixel margins and ends 42 pixels
            // above the bottom for the Back and Done buttons.
            ly = top + 36;
            lw = W - 20;
            lh = panelH - 78;
            addRenderableWidget(Button.builder(Component.translatable("gui.bossaltar.back"), b -> {
                showStats = false;
                rebuildWidgets();
            }).bounds(left + 10, top + panelH - 30, 70, 20).build());
            addRenderableWidget(Button.builder(Component.translatable("gui.bossaltar.done"), b -> onClose())
                    .bounds(left + W - 10 - 70, top + panelH - 30, 70, 20).build());
            return;
        }
        // Horizontal space between the entity list and the pool list.
        int gap = 8;
        // Lists stop above the control rows (-158).
        int listTop = top + 62, listH = panelH - 158;
        // With panelH 276 the lists are 118 pixels tall, which gives 4 full rows of ROW height.
        lx = left + 10;
        ly = listTop;
        lw = 204;
        lh = listH;
        // The pool list sits right of the entity list; 10 + 204 + 8 + 128 = 350, which ends 10
        // pixels inside the 360-pixel panel.
        rx = left + 10 + lw + gap;
        ry = listTop;
        rw = 128;
        rh = listH;

        // Row 1: search + mod + living.
        search = new EditBox(font, left + 10, top + 22, lw, 16, Component.translatable("gui.bossaltar.search_hint"));
        search.setHint(Component.translatable("gui.bossaltar.search_hint"));
        search.setMaxLength(64);
        // The text is restored before the responder is attached, so this call does not run
        // refilter or reset the entity scroll.
        search.setValue(query);
        // Every edit of the search text refilters at once and sends the entity list back to the
        // top.
        search.setResponder(s -> {
            query = s;
            refilter();
        });
        addRenderableWidget(search);
        // Focusing the search box means typing goes straight into it, and keyPressed then leaves
        // the inventory key to the box instead of closing the screen.
        setInitialFocus(search);

        modButton = addRenderableWidget(Button.builder(modLabel(), b -> {
            // The extra slot is the "All mods" entry at index 0, ahead of the sorted namespaces.
            int count = namespaces.size() + 1;
            // Shift steps backwards, and floorMod wraps negative results; e.g. with 3 namespaces,
            // shift on index 0 gives floorMod(-1, 4) = 3, the last namespace.
            modIndex = Math.floorMod(modIndex + (hasShiftDown() ? -1 : 1), count);
            b.setMessage(modLabel());
            refilter();
        }).bounds(left + 10, top + 42, 134, 16).build());
        livingButton = addRenderableWidget(Button.builder(livingLabel(), b -> {
            livingOnly = !livingOnly;
            b.setMessage(livingLabel());
            refilter();
        }).bounds(left + 10 + 134 + 4, top + 42, 66, 16).build());
        // Clear the pool.
        addRenderableWidget(Button.builder(Component.translatable("gui.bossaltar.clear"), b ->
                send(AltarActionPayload.CLEAR, ACTION_SENTINEL, 0))
                .bounds(left + W - 10 - 42, top + 42, 42, 16).build());

        // Row 2: "-" health "+" , "-" damage "+".
        int scaleRowY = top + panelH - 62;
        // The minus and plus pairs sit 2 pixels apart, and drawEdit's 34-pixel hover rectangles at
        // left + 126 and left + 306 cover each pair.
        addRenderableWidget(Button.builder(Component.literal("-"), b -> stepScale(true, -1))
                .bounds(left + 126, scaleRowY - 3, 16, 14).build());
        addRenderableWidget(Button.builder(Component.literal("+"), b -> stepScale(true, 1))
                .bounds(left + 144, scaleRowY - 3, 16, 14).build());
        addRenderableWidget(Button.builder(Component.literal("-"), b -> stepScale(false, -1))
                .bounds(left + 306, scaleRowY - 3, 16, 14).build());
        addRenderableWidget(Button.builder(Component.literal("+"), b -> stepScale(false, 1))
                .bounds(left + 324, scaleRowY - 3, 16, 14).build());

        // The interval row sits 26 pixels above the scaling row, and drawEdit places its label at
        // the same Y.
        int intervalRowY = top + panelH - 88;
        // INTERVAL with value 0 resets the interval to the default.
        addRenderableWidget(Button.builder(Component.translatable("gui.bossaltar.interval_default"),
                        b -> send(AltarActionPayload.INTERVAL, ACTION_SENTINEL, 0))
                .bounds(left + 260, intervalRowY - 3, 42, 14).build());
        addRenderableWidget(Button.builder(Component.literal("-"), b -> stepInterval(-1))
                .bounds(left + 306, intervalRowY - 3, 16, 14).build());
        addRenderableWidget(Button.builder(Component.literal("+"), b -> stepInterval(1))
                .bounds(left + 324, intervalRowY - 3, 16, 14).build());

        int bottomRowY = top + panelH - 38;
        // Toggle automatic summoning.
        autoButton = addRenderableWidget(Button.builder(Component.empty(), b -> {
            // The new state comes from the client copy of the altar: 0 turns auto off when it is
            // on, 1 turns it on; nothing is sent while the altar is unavailable.
            BossAltarBlockEntity altar = menu.getAltar();
            // The button's label is set in tick, which is why it is created with an empty message.
            if (altar != null) send(AltarActionPayload.AUTO, ACTION_SENTINEL, altar.isAutoEnabled() ? 0 : 1);
        }).bounds(left + 10, bottomRowY, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.bossaltar.back"), b -> {
            editing = false;
            rebuildWidgets();
        }).bounds(left + W - 10 - 114, bottomRowY, 114, 20).build());
    }

    private Component modLabel() {
        // Any index past the namespace list is also shown as "All mods", matching how refilter
        // treats it.
        if (modIndex == 0 || modIndex > namespaces.size()) return Component.translatable("gui.bossaltar.mod_all");
        return Component.translatable("gui.bossaltar.mod", modName(namespaces.get(modIndex - 1)));
    }

    private Component livingLabel() {
        return Component.translatable(livingOnly ? "gui.bossaltar.living_on" : "gui.bossaltar.living_off");
    }

    private Component tierLabel() {
        return Component.translatable("gui.bossaltar.tier." + selectedTier.key());
    }

    private static String modName(String namespace) {
        // Uses the loaded mod's display name when a container with that id exists, otherwise the
        // raw namespace.
        return ModList.get().getModContainerById(namespace)
                .map(c -> c.getModInfo().getDisplayName()).orElse(namespace);
    }

    private void stepScale(boolean health, int dir) {
        BossAltarBlockEntity altar = menu.getAltar();
        if (altar == null) return;
        // Shift multiplies the step fourfold, from 25 to 100 percentage points.
        int step = hasShiftDown() ? 100 : 25;
        int current = health ? altar.getHealthPercent() : altar.getDamagePercent();
        // The new value is computed from the client copy and sent as an absolute value, clamped to
        // 10..10000; e.g. 100 with shift and minus gives 0, which is sent as 10.
        int next = net.minecraft.util.Mth.clamp(current + dir * step, 10, 10000);
        send(health ? AltarActionPayload.HEALTH : AltarActionPayload.DAMAGE, ACTION_SENTINEL, next);
    }

    private void stepInterval(int dir) {
        BossAltarBlockEntity altar = menu.getAltar();
        if (altar == null) return;
        int step = hasShiftDown() ? 12000 : 1200; // 10 min / 1 min
        // An override above zero is the base for the step; otherwise stepping starts from the
        // effective interval.
        long current = altar.getIntervalOverride() > 0
                ? altar.getIntervalOverride() : altar.getEffectiveInterval();
        // The sum is done in long so it cannot wrap, then it is limited to at least 20 ticks; e.g.
        // an effective 6000 minus 12000 gives -6000, which is sent as 20.
        int next = (int) Math.max(20, Math.min(Integer.MAX_VALUE, current + (long) dir * step));
        send(AltarActionPayload.INTERVAL, ACTION_SENTINEL, next);
    }

    private void send(int action, net.minecraft.resources.ResourceLocation id, int value) {
        net.neoforged.neoforge.network.PacketDistributor.sendToServer(
                new AltarActionPayload(menu.getAltarPos(), action, id, value));
    }

    @Override
    public void tick() {
        // Runs each client tick to keep the selection and the summon and auto buttons in line with
        // the latest altar state.
        BossAltarBlockEntity altar = menu.getAltar();
        // Drop display selection if it was removed from the pool.
        if (altar != null && selected != null && !selected.equals(SummonBossPayload.RANDOM)
                && !altar.getPool().contains(selected)) {
            // The selection falls back to RANDOM instead of null, so the select list keeps a
            // highlighted row.
            selected = SummonBossPayload.RANDOM;
        }
        if (summonButton != null) {
            // A specific boss is blocked when the menu reports it locked or when the chosen tier
            // is not yet unlocked for it.
            boolean tooHigh = selected != null && !selected.equals(SummonBossPayload.RANDOM)
                    && (menu.isLocked(selected) || !tierUnlocked(selected, selectedTier));
            // A random pick may land on any pool boss, so every one must be unlocked for the tier.
            if (selected == null || selected.equals(SummonBossPayload.RANDOM)) {
                // On NORMAL a random summon is never blocked here; on any other tier a single pool
                // boss that fails tierUnlocked blocks it.
                tooHigh = altar != null && selectedTier != DifficultyTier.NORMAL
                        && altar.getPool().stream().anyMatch(p -> !tierUnlocked(p, selectedTier));
            }
            // The cost check needs a local player; without one the button stays inactive.
            boolean canAfford = minecraft != null && minecraft.player != null
                    && com.example.bossaltar.ritual.EntryCosts.canAfford(
                            minecraft.player, selectedTier, menu.canEditPool());
            // Summoning also needs a loaded altar, no running ritual and a non-empty pool, besides
            // the tier and cost checks.
            summonButton.active = altar != null && !altar.isRitualActive() && !altar.getPool().isEmpty()
                    && !tooHigh && canAfford;
            // The tier-lock message takes precedence; the cost message below is shown only when
            // the tier is allowed but the cost cannot be met.
            summonButton.setTooltip(tooHigh ? Tooltip.create(Component.translatable("message.bossaltar.tier_locked")) : null);
            if (!tooHigh && !canAfford) {
                summonButton.setTooltip(Tooltip.create(
                        Component.translatable("message.bossaltar.cannot_afford_cost")));
            }
        }
        if (autoButton != null && altar != null) {
            // The countdown is shown only while auto-summon is actually active; when it is enabled
            // but inactive the label gets an empty string in that slot.
            autoButton.setMessage(altar.isAutoEnabled()
                    ? Component.translatable("gui.bossaltar.auto_on",
                    altar.isAutoActive() ? formatTicks(altar.getTicksUntilSummon()) : "")
                    : Component.translatable("gui.bossaltar.auto_off"));
        }
    }

    /** HEROIC needs NORMAL cleared for this boss, higher tiers need HEROIC cleared. */
    private boolean tierUnlocked(net.minecraft.resources.ResourceLocation bossId, DifficultyTier tier) {
        // Every boss passes on NORMAL, and every tier passes when the menu reports tier unlocks as
        // disabled.
        if (tier == DifficultyTier.NORMAL || !menu.tierUnlocksEnabled()) return true;
        // HEROIC needs a NORMAL clear; every tier other than NORMAL and HEROIC is checked against
        // a HEROIC clear.
        if (tier == DifficultyTier.HEROIC) return menu.isTierCleared(bossId, DifficultyTier.NORMAL);
        return menu.isTierCleared(bossId, DifficultyTier.HEROIC);
    }

    private static String formatTicks(int ticks) {
        // Ticks are divided by 20 per second, and negative values show as zero; e.g. 75000 ticks
        // is 3750 s, shown as 1:02:30, while 1300 ticks is 65 s, shown as 1:05.
        int seconds = Math.max(0, ticks) / 20;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) : String.format(Locale.ROOT, "%d:%02d", m, s);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen with a translucent gradient, then draws the panel as two border
        // layers, a near-opaque body and a 3-pixel accent strip along the top.
        g.fillGradient(0, 0, width, height, 0xC0100818, 0xD0050310);
        int right = left + W, bottom = top + panelH;
        g.fill(left - 2, top - 2, right + 2, bottom + 2, 0xFF5B2FA8);
        g.fill(left - 1, top - 1, right + 1, bottom + 1, 0xFF1C0F36);
        g.fill(left, top, right, bottom, 0xF0120B22);
        g.fill(left, top, right, top + 3, 0xFF8A4DFF);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The superclass draws the background and all widgets first, so the text and lists drawn
        // below appear on top of them.
        super.render(g, mouseX, mouseY, partialTick);
        // Hover tooltips are gathered here; each draw method clears the list before adding, so the
        // last hovered item wins, and the tooltip is drawn last so it covers everything.
        List<Component> tip = new ArrayList<>();
        g.drawString(font, title, left + 10, top + 8, 0xFFE0C8FF, true);
        if (editing) drawEdit(g, mouseX, mouseY, tip);
        else if (showStats) drawLeaderboard(g);
        else drawSelect(g, mouseX, mouseY, tip);
        if (!tip.isEmpty()) g.renderComponentTooltip(font, tip, mouseX, mouseY);
    }

    /**
     * Builds a new list on each call with RANDOM as row 0, so a pool entry at index n is select
     * row n + 1; the drawing, clicking and dragging code all index through it.
     */
    private List<net.minecraft.resources.ResourceLocation> selectRows() {
        BossAltarBlockEntity altar = menu.getAltar();
        List<net.minecraft.resources.ResourceLocation> rows = new ArrayList<>();
        rows.add(SummonBossPayload.RANDOM);
        if (altar != null) rows.addAll(altar.getPool());
        return rows;
    }

    private void drawSelect(GuiGraphics g, int mx, int my, List<Component> tip) {
        g.drawString(font, Component.translatable("gui.bossaltar.select_title"), left + 10, top + 24,
                0xFFA890D0, false);
        List<net.minecraft.resources.ResourceLocation> rows = selectRows();
        // With the default 198-pixel list this is 8 full rows.
        int visible = lh / ROW;
        // Clamping here each frame keeps a scroll value pushed past the end by the wheel or a drag
        // within 0..(rows - visible); e.g. 12 rows and 8 visible give a range of 0..4.
        selectScroll = Mth.clamp(selectScroll, 0, Math.max(0, rows.size() - visible));
        g.fill(lx - 1, ly - 1, lx + lw + 1, ly + lh + 1, 0xFF2D1A55);
        g.fill(lx, ly, lx + lw, ly + lh, 0xFF0B0616);
        g.enableScissor(lx, ly, lx + lw, ly + lh);
        // One extra row is drawn so a partly visible row at the bottom shows; the scissor cuts it
        // at the list edge.
        for (int i = 0; i < visible + 1 && selectScroll + i < rows.size(); i++) {
            net.minecraft.resources.ResourceLocation id = rows.get(selectScroll + i);
            int y = ly + i * ROW;
            // Rows are hit-tested 6 pixels narrower than the list to leave room for the scrollbar,
            // and the extra row below the list edge cannot be hovered.
            boolean hover = inside(mx, my, lx, y, lw - 6, ROW) && my < ly + lh;
            boolean sel = id.equals(selected);
            boolean isRandom = id.equals(SummonBossPayload.RANDOM);
            boolean lockedEntry = !isRandom && menu.isLocked(id);
            g.fill(lx, y, lx + lw - 6, y + ROW - 1, sel ? 0xFF4A2A8A : hover ? 0xFF2A1A4A : 0xFF150C28);
            // An id no longer in the entity registry gives a null type, which draws a barrier
            // icon, a red raw id and no tooltip.
            var type = isRandom ? null : BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
            drawIcon(g, type, isRandom, lx + 4, y + 4);
            String name = isRandom ? Component.translatable("gui.bossaltar.random").getString()
                    : type == null ? id.toString() : type.getDescription().getString();
            // Red for an unknown id, grey for a locked boss, white otherwise; RANDOM is always
            // white.
            int nameColour = type == null && !isRandom ? 0xFFFF6060 : lockedEntry ? 0xFF7A7090 : 0xFFFFFFFF;
            // Locked rows get a narrower name so the locked marker, right-aligned at the row end,
            // does not overlap it.
            g.drawString(font, font.plainSubstrByWidth(name, lw - (lockedEntry ? 80 : 36)),
                    lx + 26, y + 3, nameColour, false);
            if (lockedEntry) {
                g.fill(lx + 4, y + 4, lx + 20, y + 20, 0x90000000);
                g.drawString(font, Component.translatable("gui.bossaltar.locked_marker"),
                        lx + lw - 6 - 4 - font.width(Component.translatable("gui.bossaltar.locked_marker")),
                        y + 3, 0xFFFFB347, false);
            }
            String sub = isRandom ? Component.translatable("gui.bossaltar.random_desc").getString() : id.toString();
            g.drawString(font, font.plainSubstrByWidth(sub, lw - 36), lx + 26, y + 13, 0xFF8A80A8, false);
            // RANDOM has no type, so only real entity rows get a tooltip.
            if (hover && type != null) {
                tip.clear();
                tip.add(Component.literal(name));
                tip.add(Component.literal(id.toString()).withStyle(net.minecraft.ChatFormatting.GRAY));
                tip.add(Component.literal(modName(id.getNamespace()))
                        .withStyle(net.minecraft.ChatFormatting.BLUE));
                if (lockedEntry) tip.add(Component.translatable("gui.bossaltar.locked_tip")
                        .withStyle(net.minecraft.ChatFormatting.GOLD));
            }
        }
        g.disableScissor();
        // The scrollbar sits in the 4 pixels at the right edge of the list, the strip the rows
        // leave free.
        drawScrollbar(g, lx + lw - 4, ly, lh, rows.size(), visible, selectScroll);

        // Side panel: cost, readiness, scaling preview.
        BossAltarBlockEntity altar = menu.getAltar();
        // The side panel shares the x and width of the right-hand button column and starts below
        // the title area.
        int sx = left + W - 10 - 114, sy = top + 26, sw = 114;
        net.minecraft.network.chat.Component cost =
                com.example.bossaltar.ritual.EntryCosts.describe(selectedTier);
        // The same cost check as tick, so the cost text turns red exactly when the summon button
        // is blocked for cost.
        boolean affordable = minecraft != null && minecraft.player != null
                && com.example.bossaltar.ritual.EntryCosts.canAfford(
                        minecraft.player, selectedTier, menu.canEditPool());
        int costColor = affordable ? 0xFF80FF90 : 0xFFFF7070;
        // Each text block is wrapped to the 114-pixel column and moves down 10 pixels per wrapped
        // line.
        for (net.minecraft.util.FormattedCharSequence fl : font.split(cost, sw)) {
            g.drawString(font, fl, sx, sy, costColor, false);
            sy += 10;
        }
        sy += 12;

        if (altar != null) {
            List<Component> lines = new ArrayList<>();
            // Only one status line is shown: a running ritual comes before a cooldown, and a
            // cooldown before ready.
            if (altar.isRitualActive()) lines.add(Component.translatable("gui.bossaltar.ritual_running")
                    .withStyle(net.minecraft.ChatFormatting.LIGHT_PURPLE));
            else if (altar.getSummonCooldownRemaining() > 0) lines.add(Component.translatable(
                            "gui.bossaltar.cooldown", formatTicks(altar.getSummonCooldownRemaining()))
                    .withStyle(net.minecraft.ChatFormatting.RED));
            else lines.add(Component.translatable("gui.bossaltar.ready")
                    .withStyle(net.minecraft.ChatFormatting.GREEN));
            lines.add(altar.isAutoActive()
                    ? Component.translatable("gui.bossaltar.next_auto", formatTicks(altar.getTicksUntilSummon()))
                    .withStyle(net.minecraft.ChatFormatting.GRAY)
                    : Component.translatable("gui.bossaltar.auto_disabled")
                    .withStyle(net.minecraft.ChatFormatting.GRAY));
            lines.add(Component.translatable("gui.bossaltar.scaling",
                    altar.getHealthPercent(), altar.getDamagePercent()).withStyle(net.minecraft.ChatFormatting.GOLD));
            // Scaling after the selected tier's multipliers.
            int hp = (int) Math.round(altar.getHealthPercent() * tierHealthMultiplier());
            int dmg = (int) Math.round(altar.getDamagePercent() * tierDamageMultiplier());
            // Percentages multiplied by the chosen tier's multipliers and rounded; e.g. 150%
            // health with a 1.5 multiplier shows 225.
            lines.add(Component.translatable("gui.bossaltar.tier_scaling", hp, dmg)
                    .withStyle(net.minecraft.ChatFormatting.LIGHT_PURPLE));
            // Unlock progress is listed only while the menu reports locking as active.
            if (menu.isLockActive()) lines.add(Component.translatable("gui.bossaltar.progress",
                    menu.getUnlockedCount(), altar.getPool().size()).withStyle(net.minecraft.ChatFormatting.AQUA));
            if (altar.getPool().isEmpty()) lines.add(Component.translatable("gui.bossaltar.empty_pool")
                    .withStyle(net.minecraft.ChatFormatting.RED));
            for (Component line : lines) {
                for (net.minecraft.util.FormattedCharSequence fl : font.split(line, sw)) {
                    g.drawString(font, fl, sx, sy, 0xFFFFFFFF, false);
                    sy += 10;
                }
                // Blocks are separated by 3 extra pixels beyond the line spacing.
                sy += 3;
            }
        }
    }

    private void drawEdit(GuiGraphics g, int mx, int my, List<Component> tip) {
        // With the 118-pixel edit lists this is 4 full rows.
        int visible = lh / ROW;
        g.drawString(font, Component.translatable("gui.bossaltar.matches", filtered.size()), lx, ly - 10,
                0xFFA890D0, false);
        BossAltarBlockEntity altar = menu.getAltar();
        // Without a loaded altar the pool is treated as empty, so the pool list and the add-button
        // checks still work.
        List<net.minecraft.resources.ResourceLocation> pool = altar == null
                ? List.<net.minecraft.resources.ResourceLocation>of() : altar.getPool();
        g.drawString(font, Component.translatable("gui.bossaltar.pool", pool.size()), rx, ly - 10, 0xFFA890D0, false);

        // Both list scroll values are clamped here, after the filter or pool may have shrunk,
        // before any row is drawn.
        entityScroll = Mth.clamp(entityScroll, 0, Math.max(0, filtered.size() - visible));
        poolScroll = Mth.clamp(poolScroll, 0, Math.max(0, pool.size() - visible));

        // ---- left list: entities ----
        g.fill(lx - 1, ly - 1, lx + lw + 1, ly + lh + 1, 0xFF2D1A55);
        g.fill(lx, ly, lx + lw, ly + lh, 0xFF0B0616);
        g.enableScissor(lx, ly, lx + lw, ly + lh);
        if (filtered.isEmpty()) g.drawString(font, Component.translatable("gui.bossaltar.no_results"),
                lx + 6, ly + 6, 0xFF8A80A8, false);
        // The same visible + 1 loop as the select list, so the partial bottom row shows and is
        // clipped.
        for (int i = 0; i < visible + 1 && entityScroll + i < filtered.size(); i++) {
            Entry e = filtered.get(entityScroll + i);
            int y = ly + i * ROW;
            boolean hover = inside(mx, my, lx, y, lw - 6, ROW) && my < ly + lh;
            g.fill(lx, y, lx + lw - 6, y + ROW - 1, hover ? 0xFF2A1A4A : 0xFF150C28);
            drawIcon(g, e.type(), false, lx + 4, y + 4);
            String name = e.name();
            g.drawString(font, font.plainSubstrByWidth(name, lw - 82), lx + 26, y + 3, 0xFFFFFFFF, false);
            g.drawString(font, font.plainSubstrByWidth(e.id().toString(), lw - 82), lx + 26, y + 13,
                    0xFF8A80A8, false);

            // Add button.
            boolean inPool = pool.contains(e.id());
            // The add button ends 10 pixels before the list edge; mouseClicked uses the same 36 by
            // 16 rectangle at y + 4, so both places must change together.
            int bx = lx + lw - 6 - 40, bw = 36;
            boolean btnHover = inside(mx, my, bx, y + 4, bw, 16) && my < ly + lh;
            // Entries already in the pool show a grey check mark, and a click on them is consumed
            // without sending anything.
            g.fill(bx, y + 4, bx + bw, y + 20, inPool ? 0xFF2A2A2A : btnHover ? 0xFF6B3BCC : 0xFF4A2A8A);
            g.drawCenteredString(font, inPool ? "✓" : Component.translatable("gui.bossaltar.add").getString(),
                    bx + bw / 2, y + 8, inPool ? 0xFF808080 : 0xFFFFFFFF);
            // A hovered row replaces any earlier tooltip with its name, id, mod and the add hint.
            if (hover) {
                tip.clear();
                tip.add(Component.literal(name));
                tip.add(Component.literal(e.id().toString()).withStyle(net.minecraft.ChatFormatting.GRAY));
                tip.add(Component.literal(modName(e.namespace())).withStyle(net.minecraft.ChatFormatting.BLUE));
                tip.add(Component.translatable("gui.bossaltar.tip_add").withStyle(net.minecraft.ChatFormatting.DARK_GRAY));
            }
        }
        g.disableScissor();
        drawScrollbar(g, lx + lw - 4, ly, lh, filtered.size(), visible, entityScroll);

        // ---- right list: boss pool ----
        g.fill(rx - 1, ry - 1, rx + rw + 1, ry + rh + 1, 0xFF2D1A55);
        g.fill(rx, ry, rx + rw, ry + rh, 0xFF0B0616);
        g.enableScissor(rx, ry, rx + rw, ry + rh);
        // The empty-pool message is cut to the narrow pool list width.
        if (pool.isEmpty()) g.drawString(font, font.plainSubstrByWidth(
                Component.translatable("gui.bossaltar.empty_pool").getString(), rw - 8), rx + 4, ry + 6,
                0xFFFF7070, false);
        for (int i = 0; i < visible + 1 && poolScroll + i < pool.size(); i++) {
            net.minecraft.resources.ResourceLocation id = pool.get(poolScroll + i);
            int y = ry + i * ROW;
            boolean hover = inside(mx, my, rx, y, rw - 6, ROW) && my < ry + rh;
            g.fill(rx, y, rx + rw - 6, y + ROW - 1, hover ? 0xFF2A1A4A : 0xFF150C28);
            // A pool id with no registered type is shown red with a barrier icon and a
            // missing-entity tooltip on hover.
            var type = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
            drawIcon(g, type, false, rx + 3, y + 4);
            String name = type == null ? id.toString() : type.getDescription().getString();
            g.drawString(font, font.plainSubstrByWidth(name, rw - 54), rx + 23, y + 3,
                    type == null ? 0xFFFF6060 : 0xFFFFFFFF, false);
            g.drawString(font, font.plainSubstrByWidth(id.getNamespace(), rw - 54), rx + 23, y + 13,
                    0xFF8A80A8, false);

            // Remove button.
            int bx = rx + rw - 6 - 20, bw = 16;
            // The remove button is 16 by 16 at y + 4 and 20 pixels in from the right edge, the
            // same rectangle mouseClicked tests.
            boolean btnHover = inside(mx, my, bx, y + 4, bw, 16) && my < ry + rh;
            g.fill(bx, y + 4, bx + bw, y + 20, btnHover ? 0xFFCC3B3B : 0xFF7A2A2A);
            g.drawCenteredString(font, "x", bx + bw / 2, y + 8, 0xFFFFFFFF);
            if (hover && type == null) {
                tip.clear();
                tip.add(Component.translatable("gui.bossaltar.missing").withStyle(net.minecraft.ChatFormatting.RED));
            }
        }
        g.disableScissor();
        drawScrollbar(g, rx + rw - 4, ry, rh, pool.size(), visible, poolScroll);

        if (altar != null) {
            // Interval row.
            int intervalRowY = top + panelH - 88;
            // A positive override is shown as-is; otherwise the effective interval is shown inside
            // the "default" text.
            String intervalText = altar.getIntervalOverride() > 0
                    ? formatTicks(altar.getIntervalOverride())
                    : Component.translatable("gui.bossaltar.interval_default_value",
                    formatTicks(altar.getEffectiveInterval())).getString();
            g.drawString(font, Component.translatable("gui.bossaltar.interval", intervalText), left + 10, intervalRowY,
                    0xFF9EDCFF, false);

            // Scaling rows.
            int scaleRowY = top + panelH - 62;
            g.drawString(font, Component.translatable("gui.bossaltar.health", altar.getHealthPercent()),
                    left + 10, scaleRowY, 0xFFFFD27F, false);
            g.drawString(font, Component.translatable("gui.bossaltar.damage", altar.getDamagePercent()),
                    left + 190, scaleRowY, 0xFFFF9F7F, false);
            // These rectangles cover both minus and plus buttons of the health and damage pairs,
            // 126..160 and 306..340.
            if (inside(mx, my, left + 126, scaleRowY - 3, 34, 14) || inside(mx, my, left + 306, scaleRowY - 3, 34, 14)) {
                tip.clear();
                tip.add(Component.translatable("gui.bossaltar.tip_scale"));
            }
            // Covers the interval minus and plus pair, but not the default button to their left.
            if (inside(mx, my, left + 306, intervalRowY - 3, 34, 14)) {
                tip.clear();
                tip.add(Component.translatable("gui.bossaltar.tip_interval"));
            }
        }
        // Checked last, so the mod button's hint replaces any list tooltip.
        if (modButton != null && modButton.isHovered()) {
            tip.clear();
            tip.add(Component.translatable("gui.bossaltar.tip_mod"));
        }
    }

    /**
     * RANDOM gets an end crystal icon, a type with a spawn egg gets that egg, and anything else,
     * including a null type, gets a barrier.
     */
    private void drawIcon(GuiGraphics g, @Nullable net.minecraft.world.entity.EntityType<?> type, boolean random, int x, int y) {
        ItemStack stack;
        if (random) stack = new ItemStack(net.minecraft.world.item.Items.END_CRYSTAL);
        else {
            net.minecraft.world.item.SpawnEggItem egg =
                    type == null ? null : net.minecraft.world.item.SpawnEggItem.byId(type);
            stack = egg == null ? new ItemStack(net.minecraft.world.item.Items.BARRIER) : new ItemStack(egg);
        }
        g.renderItem(stack, x, y);
    }

    private void drawScrollbar(GuiGraphics g, int x, int y, int h, int count, int visible, int scroll) {
        // Nothing is drawn when every row fits, which also keeps range below from being zero.
        if (count <= visible) return;
        g.fill(x, y, x + 4, y + h, 0xFF1A1030);
        // The thumb height is proportional to the shown share of the rows, with at least 12
        // pixels; e.g. h 118, 4 visible of 20 gives 23.
        int thumb = Math.max(12, h * visible / count);
        int range = count - visible;
        // Moves the thumb along the free track; with the numbers above and scroll 8 of range 16,
        // ty = y + 95 * 8 / 16 = y + 47.
        int ty = y + (h - thumb) * scroll / range;
        g.fill(x, ty, x + 4, ty + thumb, 0xFF8A4DFF);
    }

    private static boolean inside(int mx, int my, int x, int y, int w, int h) {
        // Half-open on both axes, so a point on the right or bottom edge is outside.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private void click() {
        // Plays the standard button click, because list rows and the add and remove buttons are
        // drawn by hand rather than as Button widgets.
        if (minecraft != null) minecraft.getSoundManager().play(
                net.minecraft.client.resources.sounds.SimpleSoundInstance.forUI(
                        net.minecraft.sounds.SoundEvents.UI_BUTTON_CLICK, 1.0F));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Edit access can be lost while the screen is open: return to the select view.
        if (editing && !menu.canEditPool()) {
            editing = false;
            rebuildWidgets();
            return true;
        }
        // Widgets get the click first, so a button over a list area takes it.
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        // Only the left button acts on lists, and the leaderboard has no clickable rows.
        if (button != 0 || showStats) return false;
        int mx = (int) mouseX, my = (int) mouseY;
        int visible = lh / ROW;

        if (!editing) {
            List<net.minecraft.resources.ResourceLocation> rows = selectRows();
            // The scrollbar strip is tested before rows; rows stop 6 pixels short of the list
            // edge, so the two areas never overlap.
            if (rows.size() > visible && inside(mx, my, lx + lw - 4, ly, 4, lh)) {
                dragging = 3;
                dragTo(my);
                return true;
            }
            // Uses the same visible + 1 rows and the same ly + lh cut-off as drawSelect, so a
            // click selects the row drawn under the cursor.
            for (int i = 0; i < visible + 1 && selectScroll + i < rows.size(); i++) {
                if (inside(mx, my, lx, ly + i * ROW, lw - 6, ROW) && my < ly + lh) {
                    selected = rows.get(selectScroll + i);
                    click();
                    return true;
                }
            }
            return false;
        }

        BossAltarBlockEntity altar = menu.getAltar();
        List<net.minecraft.resources.ResourceLocation> pool = altar == null
                ? List.<net.minecraft.resources.ResourceLocation>of() : altar.getPool();

        // Scrollbar drag starts.
        if (filtered.size() > visible && inside(mx, my, lx + lw - 4, ly, 4, lh)) {
            // Starts a drag on the entity list and jumps the list to the clicked point at once.
            dragging = 1;
            dragTo(my);
            return true;
        }
        // The pool scrollbar exists only when the pool has more rows than fit, matching
        // drawScrollbar.
        if (pool.size() > visible && inside(mx, my, rx + rw - 4, ry, 4, rh)) {
            dragging = 2;
            dragTo(my);
            return true;
        }

        // Add buttons.
        for (int i = 0; i < visible + 1 && entityScroll + i < filtered.size(); i++) {
            // Row positions repeat drawEdit's layout and use the scroll values it clamped on the
            // last frame.
            int y = ly + i * ROW;
            int bx = lx + lw - 6 - 40;
            if (inside(mx, my, bx, y + 4, 36, 16) && my < ly + lh) {
                Entry e = filtered.get(entityScroll + i);
                // Ids already in the pool send nothing, but the click is still consumed so it does
                // not fall through.
                if (!pool.contains(e.id())) {
                    send(AltarActionPayload.ADD, e.id(), 0);
                    click();
                }
                return true;
            }
        }
        // Remove buttons.
        for (int i = 0; i < visible + 1 && poolScroll + i < pool.size(); i++) {
            // The remove button matches drawEdit's 16-pixel button at rx + rw - 26.
            int y = ry + i * ROW;
            int bx = rx + rw - 6 - 20;
            if (inside(mx, my, bx, y + 4, 16, 16) && my < ry + rh) {
                // The id is taken from the client copy of the pool, so it names the entry drawn
                // under the cursor.
                send(AltarActionPayload.REMOVE, pool.get(poolScroll + i), 0);
                click();
                return true;
            }
        }
        return false;
    }

    /** Maps the cursor Y along the active scrollbar to its list scroll position. */
    private void dragTo(int my) {
        int visible = lh / ROW;
        int size;
        int trackY;
        int trackH;
        // dragging picks which list and track to map: 1 is the entity list, 2 the pool list, and
        // anything else the select list.
        if (dragging == 1) {
            size = filtered.size();
            trackY = ly;
            trackH = lh;
        } else if (dragging == 2) {
            BossAltarBlockEntity a = menu.getAltar();
            size = a == null ? 0 : a.getPool().size();
            trackY = ry;
            trackH = rh;
        } else {
            size = selectRows().size();
            trackY = ly;
            trackH = lh;
        }
        // Range is the number of scroll steps; lists that fit give 0, so the scroll is pinned to
        // the top.
        int range = Math.max(0, size - visible);
        // The cursor's position along the track is scaled to the range and clamped; e.g. a
        // 118-pixel track, range 16 and the cursor 59 pixels down give round(0.5 * 16) = 8.
        int scroll = Mth.clamp(Math.round((my - trackY) / (float) trackH * range), 0, range);
        if (dragging == 1) entityScroll = scroll;
        else if (dragging == 2) poolScroll = scroll;
        else selectScroll = scroll;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // While a scrollbar drag is on, every drag event moves that list, even if the cursor has
        // left the track.
        if (dragging != 0) {
            dragTo((int) mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any release ends a scrollbar drag, whichever button was let go.
        dragging = 0;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Wheel up gives a negative step, moving toward the top; shift scrolls 4 rows at a time.
        // Values are clamped on the next draw.
        int step = (int) -Math.signum(scrollY) * (hasShiftDown() ? 4 : 1);
        int mx = (int) mouseX, my = (int) mouseY;
        // In the select and leaderboard views only the left list area reacts; in the edit view the
        // list under the cursor is scrolled.
        if (!editing) {
            if (inside(mx, my, lx, ly, lw, lh)) {
                selectScroll += step;
                return true;
            }
        } else {
            if (inside(mx, my, lx, ly, lw, lh)) {
                entityScroll += step;
                return true;
            }
            if (inside(mx, my, rx, ry, rw, rh)) {
                poolScroll += step;
                return true;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The superclass and focused widgets handle keys first, including Escape and typing into
        // the search box.
        if (super.keyPressed(keyCode, scanCode, modifiers)) return true;
        // The inventory key closes the screen, but not while the search box has focus, so that
        // letter can be typed into it.
        boolean typing = search != null && search.isFocused();
        if (!typing && minecraft != null && minecraft.options.keyInventory.matches(keyCode, scanCode)) {
            onClose();
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        // With a player present the container is closed through the player, which also sends the
        // close to the server; without one the plain screen close is used.
        if (minecraft != null && minecraft.player != null) minecraft.player.closeContainer();
        else super.onClose();
    }
}
