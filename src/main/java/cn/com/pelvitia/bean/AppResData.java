package cn.com.pelvitia.bean;

/**
 * Marks the beans that a server answer carries as its data.
 */
public interface AppResData {
}
