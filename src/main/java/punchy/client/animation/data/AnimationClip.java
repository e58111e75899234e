/*
 * One animation clip of the built-in pack (assets/punchy/animations/<name>.json): its length in
 * seconds and its named effects, each active from its start to its end time.
 */
package punchy.client.animation.data;

import java.util.List;

public record AnimationClip(String name, float length, List<Effect> effects) {

    public record Effect(String name, float start, float end) {
    }

    public boolean hasEffectAny(String effectName) {
        return effects.stream().anyMatch(effect -> effect.name().equals(effectName));
    }

    public boolean isEffectActive(String effectName, float time) {
        return effects.stream().anyMatch(effect -> effect.name().equals(effectName) && time >= effect.start() && time <= effect.end());
    }
}
