// Stand-in for the demo mod's ScreenFx: something drawn with post passes.
package cyou.rimuru.shootingstardemo.mc1211.client.render;

public interface ScreenFx {}
