// Stand-in for the demo mod's PostPass: one post-processing pass, named by its program.
package cyou.rimuru.shootingstardemo.mc1211.client.render;

public record PostPass(String program) {}
