package jn.willfrydev.xheadturns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnimationTest {
    @TempDir
    Path dataFolder;

    private static List<World.ShownParticle> run(String animation, Path dataFolder, int ticks) throws Exception {
        // Head A is at 0, 70, 0, since the missing x and z read as 0, which is why offset
        // subtracts only 70 from y.
        StandIn standIn = new StandIn(dataFolder, "{A: {animation: " + animation + ", location: {world: world, y: 70.0}}}");
        // StandIn's constructor already ran two ticks, so their particles are dropped before the
        // counted ticks.
        standIn.world.getParticles().clear();
        standIn.tick(ticks);
        return standIn.world.getParticles();
    }

    private static double[] offset(World.ShownParticle shown) {
        Location at = shown.location();
        return new double[] {at.getX(), at.getY() - 70.0, at.getZ()};
    }

    @Test
    void helixShowsTwoOppositeStrandsThatClimbAndDropBack() throws Exception {
        List<World.ShownParticle> shown = run("{type: HELIX, size: 2.0, tick-delay: 1}", dataFolder, 20);
        // Two strands a tick over 20 ticks with tick-delay 1 give 40 particles, taken below in
        // pairs.
        assertEquals(40, shown.size());
        assertEquals(Color.fromRGB(255, 0, 0), ((Particle.DustOptions) shown.get(0).data()).color());
        double previousY = -1;
        boolean droppedBack = false;
        for (int i = 0; i < shown.size(); i += 2) {
            double[] first = offset(shown.get(i));
            double[] second = offset(shown.get(i + 1));
            assertEquals(2.0, Math.hypot(first[0], first[2]), 1e-6);
            assertEquals(-first[0], second[0], 1e-6);
            assertEquals(-first[2], second[2], 1e-6);
            assertEquals(first[1], second[1], 1e-6);
            assertTrue(first[1] <= 1.6 + 1e-6);
            // previousY starts at -1, so the first pair can never count as a drop back to the
            // bottom.
            droppedBack |= first[1] == 0.0 && previousY > 1.4;
            previousY = first[1];
        }
        assertTrue(droppedBack);
    }

    @Test
    void sphereShowsMovingPointsOnItsRadius() throws Exception {
        List<World.ShownParticle> shown = run("{type: SPHERE, size: 1.5, tick-delay: 1}", dataFolder, 10);
        assertEquals(10, shown.size());
        for (int i = 0; i < shown.size(); i++) {
            double[] at = offset(shown.get(i));
            // sin²p·cos²a + cos²p + sin²p·sin²a = 1, so each point of SphereAnimation lies 1.5
            // from the head whatever the angles.
            assertEquals(1.5, Math.sqrt(at[0] * at[0] + at[1] * at[1] + at[2] * at[2]), 1e-6);
            if (i > 0) {
                // Compared as two-decimal text: the first point is the top pole at x 0.00, the
                // second has turned π/8 and dropped π/64, giving x about 1.5·0.049·0.924 ≈ 0.07.
                assertNotEquals(shown.get(i - 1).location().toString(), shown.get(i).location().toString());
            }
        }
    }

    @Test
    void unknownParticleFallsBackToColouredRedstone() throws Exception {
        // No size is given, so the radius default of 1 applies; only the first particle is
        // checked.
        World.ShownParticle shown = run("{type: SPHERE, particle: nada, color: '0, 170, 255'}", dataFolder, 2).get(0);
        assertEquals(Particle.REDSTONE, shown.particle());
        assertEquals(Color.fromRGB(0, 170, 255), ((Particle.DustOptions) shown.data()).color());
    }
}
