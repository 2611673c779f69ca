/*
 * Holds one spend-threshold promotion as plain fields set and read through accessors. Values are
 * stored as given, with no range checks, so zero or negative amounts, counts and stock pass
 * straight through.
 */
package com.belvara.model;

/**
 * 满减活动实体
 */
public class Promotion {
    private int id;
    //url地址
    private String url;
    //标题
    private String title;
    //满多少
    private int amount;
    //优惠多少
    private int discount;
    //数量
    private int count;
    //仓库数量
    private int stock;

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStock() {
        return stock;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getTitle() {
        return title;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getUrl() {
        return url;
    }



}
