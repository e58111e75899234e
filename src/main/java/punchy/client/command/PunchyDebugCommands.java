/*
 * The client command "punchy", which pokes the mod's own systems: play or stop an animation clip,
 * release particles from the hand, and print the use state.
 */
package punchy.client.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import punchy.client.animation.PunchyAnimationManager;
import punchy.client.animation.data.AnimationClip;
import punchy.client.modelparts.ModelPartsParticleSystem;
import punchy.client.state.UseItemStateMachine;

/**
 * Registers one client command tree rooted at punchy, with four branches that call straight into
 * the animation manager, the particle system and the use-item state machine. Each branch reports
 * through the command source's feedback and returns its result count. Nothing here keeps state
 * between calls.
 */
public final class PunchyDebugCommands {
    private PunchyDebugCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("punchy")
                .then(Commands.literal("play").then(Commands.argument("clip", StringArgumentType.word()).executes(context -> {
                    String name = StringArgumentType.getString(context, "clip");
                    AnimationClip clip = PunchyAnimationManager.clip(name);
                    // Names come from the clips loaded at the last resource reload. An unknown
                    // name fails with 0 and leaves any current playback untouched.
                    if (clip == null) {
                        context.getSource().sendFailure(Component.literal("Unknown animation clip: " + name));
                        return 0;
                    }
                    PunchyAnimationManager.POSE_HANDLER.play(clip);
                    // The false flag keeps this feedback from being broadcast to operators.
                    context.getSource().sendSuccess(() -> Component.literal("Playing " + name + " (" + clip.length() + "s)"), false);
                    return Command.SINGLE_SUCCESS;
                })))
                .then(Commands.literal("stop").executes(context -> {
                    PunchyAnimationManager.POSE_HANDLER.stop();
                    context.getSource().sendSuccess(() -> Component.literal("Stopped the animation"), false);
                    return Command.SINGLE_SUCCESS;
                }))
                .then(Commands.literal("particles").then(Commands.argument("count", IntegerArgumentType.integer(1, 64)).executes(context -> {
                    int count = IntegerArgumentType.getInteger(context, "count");
                    ModelPartsParticleSystem.release(count);
                    context.getSource().sendSuccess(() -> Component.literal("Released " + count + " particles"), false);
                    // Returns the count itself as the command's result, not SINGLE_SUCCESS.
                    return count;
                })))
                .then(Commands.literal("use").executes(context -> {
                    // The text is read from the state machine at the moment of the call, using the
                    // single game instance rather than the command source.
                    context.getSource().sendSuccess(() -> Component.literal(UseItemStateMachine.describe(Minecraft.getInstance())), false);
                    return Command.SINGLE_SUCCESS;
                })));
    }
}
