// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.entity.base;

/** A rideable entity that reads its rider's jump key. */
public interface IJumpInputListener {
    void setJump(boolean jump);
}
