package com.brameria.mall.neighborhoodshops.bean;

/**
 * 商品类型, 与 newfuncition.shop.bean.ProductType 同一个 bean (typeid, typename)
 */
public class ProductType extends com.brameria.mall.newfuncition.shop.bean.ProductType {
}
