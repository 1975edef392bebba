package com.norreno.zyt.entity;

/**
 * 景点介绍文章.
 */
public class SceneIntroduceArticle extends SceneBaseContent {
}
