package com.norreno.zyt.entity;

/**
 * 景点周边(住宿、交通、购物等).
 */
public class SceneTravelLink extends SceneBaseContent {
}
