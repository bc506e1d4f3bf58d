// The example: starts the host with one player, "Dev", reads lines from standard input and prints what changed.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.function.ToDoubleFunction;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.simple.SimpleChannel;

import Quatania.jjkaddon.technique.AddonTechniqueData;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;

/**
 * Lines are read from standard input, run against one host, and each run is followed by a report,
 * so one input line maps to one block of output.
 */
public final class Main {
    /**
     * Building the host loads the mods and joins "Dev" before anything is read. The first report
     * prints the starting state and clears the queued sounds, explosions, messages and packets, so
     * each later report shows only what the last line caused.
     */
    public static void main(String[] args) throws IOException {
        Host host = new Host("Dev");
        System.out.println("World started; player Dev. Lines: /command, trigger|release <ability>, jump, sneak on|off, attack, use,"
                + " spawn player <name>|mob, leave <name>, respawn, tp x y z, look yaw pitch, tick <n>, frame [partialTick],"
                + " base technique|additional|nature|trait <NAME>, base power <n>, effect <id> <amplifier>, quit");
        report(host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends at end of input or on an exact "quit". A blank line is skipped without a
        // report.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            System.out.println("> " + line);
            // Only RuntimeException is caught. A missing word (array index), a bad number, an
            // unknown enum name or base's IllegalArgumentException prints as "error: ..." and the
            // report still runs.
            try {
                run(host, line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            report(host);
        }
    }

    private static void run(Host host, String line) {
        // The whole line, slash included, goes to the server's command dispatcher with permission
        // level 4. Its answers are read back from the source that command returns.
        if (line.startsWith("/")) {
            CommandSourceStack source = host.command(line);
            source.successes.forEach(c -> System.out.println("  ok: " + c.getString()));
            source.failures.forEach(c -> System.out.println("  failed: " + c.getString()));
            return;
        }
        // Words are split on runs of whitespace. Only the first word is lowercased, with
        // Locale.ROOT, so "TRIGGER x" matches the trigger case while arguments keep their case.
        String[] words = line.split("\\s+");
        switch (words[0].toLowerCase(Locale.ROOT)) {
            case "trigger", "release" -> {
                // Host.ability puts a name without a colon under the base mod's namespace. So
                // "trigger foo" looks up jujutsu_kaisen:foo, and a full "ns:foo" is used as given.
                Ability ability = Host.ability(words[1]);
                if (ability == null) {
                    System.out.println("  no ability " + words[1]);
                } else if (words[0].equalsIgnoreCase("trigger")) {
                    System.out.println("  status: " + host.trigger(ability));
                } else {
                    host.release(ability);
                }
            }
            case "jump" -> host.jump();
            // Any word other than "on" (in any case) means up. A missing word throws and is
            // reported as an error.
            case "sneak" -> host.sneak(words[1].equalsIgnoreCase("on"));
            case "attack" -> host.attack();
            case "use" -> host.use();
            case "spawn" -> {
                // inFront uses only the horizontal part of the look vector, so the spot is level
                // with the player's feet. It is 3 blocks ahead when looking level and closer when
                // looking up or down.
                Vec3 at = host.inFront(3.0);
                // Any second word other than "player" spawns the host's plain mob, for example
                // "spawn mob".
                if (words[1].equalsIgnoreCase("player")) host.join(words[2], at);
                else host.spawnMob(at);
            }
            case "leave" -> host.leave(host.server.m_6846_().m_11255_(words[1]));
            case "respawn" -> host.respawn();
            case "base" -> host.base(words[1], words[2]);
            case "effect" -> System.out.println("  effect given: " + host.effect(words[1], Integer.parseInt(words[2])));
            case "tp" -> host.teleport(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "look" -> host.look(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
            // With no count one tick runs. A count of 0 or below runs none, since tick(n) loops
            // while i < n.
            case "tick" -> host.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            // The default partial tick of 1.0 draws each entity at its current position rather
            // than between its previous and current one.
            case "frame" -> frame(host, words.length > 1 ? Float.parseFloat(words[1]) : 1.0F);
            default -> System.out.println("  unknown line");
        }
    }

    private static void report(Host host) {
        // The player is read again each time because respawn replaces host.player with a new
        // ServerPlayer.
        ServerPlayer p = host.player;
        ISorcererData cap = Host.data(p);
        System.out.printf(Locale.ROOT, "  player: pos %s vel %s health %.1f/%.1f energy %.1f/%.1f%s%n",
                vec(p.m_20182_()), vec(p.m_20184_()), p.m_21223_(), p.m_21233_(), cap.getEnergy(), cap.getMaxEnergy(), effects(p));
        System.out.println("  techniques: addon " + AddonTechniqueData.getTechnique(p) + " extra " + AddonTechniqueData.getExtraTechnique(p)
                + " base " + cap.getTechnique() + " additional " + cap.getAdditional() + " nature " + cap.getNature() + " power " + cap.getAbilityPower()
                + "; toggled " + cap.getToggled() + "; client addon " + AddonTechniqueData.getTechnique(host.localPlayer)
                + " extra " + AddonTechniqueData.getExtraTechnique(host.localPlayer));
        // Every level is listed, limbo included. Only the host's own player is skipped, and other
        // players also show their addon techniques.
        for (ServerLevel level : host.server.m_129785_()) {
            for (Entity e : level.allEntities()) {
                if (e == p) continue;
                System.out.printf(Locale.ROOT, "  entity %s in %s: pos %s vel %s%s%s%n", e, level.m_46472_().m_135782_(), vec(e.m_20182_()),
                        vec(e.m_20184_()), e instanceof LivingEntity l ? String.format(Locale.ROOT, " health %.1f", l.m_21223_()) + effects(l) : "",
                        e instanceof ServerPlayer other ? " addon " + AddonTechniqueData.getTechnique(other)
                                + " extra " + AddonTechniqueData.getExtraTechnique(other) : "");
            }
            // Each queue is printed before it is cleared, so nothing recorded since the previous
            // report is lost or shown twice.
            level.sounds.forEach(s -> System.out.println("  sound: " + s));
            level.sounds.clear();
            level.explosions.forEach(explosion -> System.out.println("  explosion: " + explosion));
            level.explosions.clear();
        }
        for (ServerPlayer each : host.server.m_6846_().m_11314_()) {
            for (Component m : each.messages) System.out.println("  message to " + each.m_36316_().getName() + ": " + m.getString());
            each.messages.clear();
            each.f_8906_.sent.forEach(pk -> System.out.println("  packet to " + each.m_36316_().getName() + ": " + pk));
            each.f_8906_.sent.clear();
        }
        SimpleChannel.SENT.forEach(s -> System.out.println("  message: " + s + " " + contents(s.message())));
        SimpleChannel.SENT.clear();
    }

    /**
     * Draws one client frame and prints what it drew: each entity and domain with its vertices and textures (a
     * domain's quads with their texture columns and colours), the fog colour, the sky drawn after the sky stage,
     * the cloud setting and the particles the client holds.
     */
    private static void frame(Host host, float partialTick) {
        // The tesselator's draw list is cleared before rendering, so the "sky drawn" lines show
        // only draws made during this frame, after the sky stage event.
        List<Tesselator.Draw> sky = Tesselator.m_85913_().draws;
        sky.clear();
        host.render(partialTick);
        for (Host.Drawn drawn : host.drawn) {
            System.out.println("  drawn: " + drawn.by());
            for (MultiBufferSource.BufferSource.Batch batch : drawn.batches()) {
                List<BufferBuilder.Vertex> v = batch.vertices();
                System.out.printf(Locale.ROOT, "    %d vertices with %s, spanning %s%n", v.size(), batch.type(), vec(new Vec3(
                        span(v, BufferBuilder.Vertex::x), span(v, BufferBuilder.Vertex::y), span(v, BufferBuilder.Vertex::z))));
                // Domain vertices are taken four at a time, one quad each, printing the u of the
                // first and third corners. With 10 vertices, quads start at 0 and 4, and i = 8
                // stops because 8 + 2 is not below 10.
                for (int i = 0; drawn.by().startsWith("domain") && i + 2 < v.size(); i += 4) {
                    System.out.printf(Locale.ROOT, "      quad u %.3f-%.3f colour (%.2f, %.2f, %.2f)%n", v.get(i).u(), v.get(i + 2).u(),
                            v.get(i).red(), v.get(i).green(), v.get(i).blue());
                }
            }
        }
        System.out.printf(Locale.ROOT, "  fog (%.3f, %.3f, %.3f)%n", host.fog[0], host.fog[1], host.fog[2]);
        sky.forEach(d -> System.out.println("  sky drawn: " + d.mode() + " with " + d.vertices().size() + " vertices"));
        System.out.println("  clouds " + host.client.f_91066_.m_232050_().m_231551_() + "; particles " + host.client.f_91073_.particles.size());
    }

    /** How far the vertices reach along one axis. */
    private static double span(List<BufferBuilder.Vertex> vertices, ToDoubleFunction<BufferBuilder.Vertex> axis) {
        // For an empty list the statistics give max -Infinity and min +Infinity, so the span
        // prints as -Infinity.
        DoubleSummaryStatistics range = vertices.stream().mapToDouble(axis).summaryStatistics();
        return range.getMax() - range.getMin();
    }

    private static String effects(LivingEntity entity) {
        // No active effects yields an empty string, so the report line ends without an "effects"
        // part.
        return entity.m_21220_().isEmpty() ? "" : " effects " + entity.m_21220_();
    }

    /** What a message carries: its own description, or else its fields. */
    private static String contents(Object message) {
        try {
            // getMethod("toString") always finds the public method. If it is declared by Object,
            // the message has no own description and its instance fields are listed instead.
            if (message.getClass().getMethod("toString").getDeclaringClass() != Object.class) return message.toString();
            StringJoiner fields = new StringJoiner(", ", "{", "}");
            // Only fields declared by the message's own class are listed; inherited fields are
            // not. setAccessible lets private fields be read.
            for (Field field : message.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                fields.add(field.getName() + "=" + field.get(message));
            }
            return fields.toString();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    private static String vec(Vec3 v) {
        // Locale.ROOT keeps a dot as the decimal mark whatever the default locale is.
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /**
     * Only static methods are used; no instance is made.
     */
    private Main() {
    }
}
