/*
 * Model-part particles released from the first-person hand into the world. Each frame they move
 * by their velocity and age by the game time passed, and are drawn as small item-sheet quads until
 * their lifetime runs out. Positions are camera-relative.
 */
package punchy.client.modelparts;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

public final class ModelPartsParticleSystem {
    /** Ticks a released particle lives. */
    private static final float LIFETIME = 20F;
    private static final float HALF_SIZE = 0.05F;
    /** Where the right hand sits in first-person view space. */
    private static final Vector3f HAND = new Vector3f(0.56F, -0.52F, -0.72F);
    private static final RenderType ITEM_SHEET = RenderType.itemEntityTranslucentCull(ResourceLocation.withDefaultNamespace("textures/atlas/items.png"));
    private static final List<Particle> PARTICLES = new ArrayList<>();
    private static double lastTime = Double.NaN;

    private ModelPartsParticleSystem() {
    }

    /** Releases count particles from the hand, spread outward and forward. */
    public static void release(int count) {
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI * i / count;
            Vector3f velocity = new Vector3f((float) Math.cos(angle) * 0.05F, 0.05F + (float) Math.sin(angle) * 0.05F, -0.1F);
            PARTICLES.add(new Particle(ParticleSpaceTransform.handToWorld(HAND), ParticleSpaceTransform.handToWorld(velocity)));
        }
    }

    public static void advanceWorldParticles(Minecraft mc, float partialTick) {
        if (mc.level == null) return;
        double now = mc.level.getGameTime() + partialTick;
        float elapsed = Double.isNaN(lastTime) ? 0F : (float) Math.max(0, now - lastTime);
        lastTime = now;
        for (Particle particle : PARTICLES) {
            particle.position.fma(elapsed, particle.velocity);
            particle.age += elapsed;
        }
        PARTICLES.removeIf(particle -> particle.age >= LIFETIME);
    }

    public static void renderReleasedParticlesInWorld(Minecraft mc, MultiBufferSource bufferSource, PoseStack pose) {
        if (PARTICLES.isEmpty()) return;
        VertexConsumer buffer = bufferSource.getBuffer(ITEM_SHEET);
        for (Particle particle : PARTICLES) {
            Vector3f p = particle.position;
            buffer.addVertex(pose.last(), p.x - HALF_SIZE, p.y - HALF_SIZE, p.z).setColor(-1);
            buffer.addVertex(pose.last(), p.x + HALF_SIZE, p.y - HALF_SIZE, p.z).setColor(-1);
            buffer.addVertex(pose.last(), p.x + HALF_SIZE, p.y + HALF_SIZE, p.z).setColor(-1);
            buffer.addVertex(pose.last(), p.x - HALF_SIZE, p.y + HALF_SIZE, p.z).setColor(-1);
        }
    }

    private static final class Particle {
        private final Vector3f position;
        private final Vector3f velocity;
        private float age;

        private Particle(Vector3f position, Vector3f velocity) {
            this.position = position;
            this.velocity = velocity;
        }
    }
}
