/*
 * Holds one product's details as parsed by fastjson. Each property's @JSONField name, not its
 * Kotlin name, sets the JSON key it binds to, and each property starts with a non-null default
 * that is kept when its key is absent. Nested classes mirror nested JSON objects and arrays: sales
 * properties and SKUs, promotions, localized names, descriptive properties, page modules, custom
 * options and two category chains. Both chains are separate fixed-depth types three levels below
 * their top, so a deeper level in the JSON has no field to land in. Every class here implements
 * Serializable, and only the SKU property and its option implement Cloneable.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * 单个产品的信息
 */

class ProductDetailsBean : Serializable {

    /**
     * Counters and flags in this class are plain Int values taken as sent, with 0 when the key is
     * missing; no code here maps them to Boolean.
     */
    @JSONField(name = "clickNum")
    var clickNum: Int = 0
    @JSONField(name = "wishListFlag")
    var wishListFlag: Int = 0
    /**
     * Starts as an empty breadcrumb object rather than null, so callers can read nested fields
     * without a null check even when the response omits the key.
     */
    @JSONField(name = "categoryBreadcrumbNavigation")
    var categoryBreadcrumbNavigation: CategoryBreadcrumbNavigation = CategoryBreadcrumbNavigation()
    /**
     * The JSON key has an underscore while the property is camel case; the annotation keeps the
     * binding, so renaming the property alone does not change the key.
     */
    @JSONField(name = "productName_en")
    var productNameEn: String = ""
    @JSONField(name = "productsParcels")
    var productsParcels: String = ""
    @JSONField(name = "productsWeight")
    var productsWeight: String = ""
    @JSONField(name = "titleKeywords")
    var titleKeywords: String = ""
    @JSONField(name = "promotion")
    var promotion: List<Promotion> = emptyList()
    @JSONField(name = "productCode")
    var productCode: String = ""
    @JSONField(name = "productsVolume")
    var productsVolume: String = ""
    @JSONField(name = "defaultSelected")
    var defaultSelected: String = ""
    /**
     * Holds the selectable sale attributes and the concrete SKUs; see SalesProperty for how the
     * two lists share one element type.
     */
    @JSONField(name = "salesProperty")
    var salesProperty: SalesProperty = SalesProperty()
    @JSONField(name = "productName")
    var productName: String = ""
    /**
     * 是否属于新品
     */
    @JSONField(name = "isNew")
    var isNew: Int = 0
    /**
     * Leaf category of the product, walked upward through parentProductCategory, unlike the
     * breadcrumb, which is walked downward through nextCategory.
     */
    @JSONField(name = "productCategory")
    var productCategory: ProductCategory = ProductCategory()
    @JSONField(name = "productPropertyPictures")
    var productPropertyPictures: String = ""
    @JSONField(name = "productPropertys")
    var productPropertys: List<ProductProperty> = emptyList()
    @JSONField(name = "productPicturesArr")
    var productPicturesArr: List<String> = emptyList()
    @JSONField(name = "datamation")
    var datamation: Int = 0
    @JSONField(name = "allProductName")
    var allProductName: List<AllProductName> = emptyList()
    @JSONField(name = "commentWithPicture")
    var commentWithPicture: Int = 0
    @JSONField(name = "customPropertyArr")
    var customPropertyArr: List<CustomPropertyArr> = emptyList()
    @JSONField(name = "productModules")
    var productModules: List<ProductModule> = emptyList()
    /**
     * 0 is both the default and what is read when the key is absent, so it cannot tell a missing
     * id from a real one.
     */
    @JSONField(name = "productId")
    var productId: Int = 0
    /**
     * 商品市场价格
     */
    @JSONField(name = "marketPrice")
    var marketPrice: Int = 0
    /**
     * 商品基础价格
     */
    @JSONField(name = "productPrice")
    var productPrice: Double = 0.0
    /**
     * customPrice is a Double alongside the Int marketPrice, so the two price fields are not the
     * same numeric type.
     */
    @JSONField(name = "customPrice")
    var customPrice: Double = 0.0
    @JSONField(name = "point")
    var point: Int = 0
    @JSONField(name = "tied")
    var tied: Int = 0
    @JSONField(name = "productsIntroduction")
    var productsIntroduction: String = ""
    /**
     * 是否是 O2O 产品
     */
    @JSONField(name = "O2OFlag")
    var o2OFlag: Int = 0
    /**
     * Flag fields from here on are Int because the JSON sends numbers; a value other than 0 or 1
     * is stored unchanged.
     */
    @JSONField(name = "doorwayPage")
    var doorwayPage: Int = 0
    @JSONField(name = "productsActivator")
    var productsActivator: Int = 0
    @JSONField(name = "photoCopyright")
    var photoCopyright: Int = 0
    /**
     * Times are held in Int, whose range tops out at 2147483647; the unit is not fixed by this
     * class.
     */
    @JSONField(name = "productsAddTime")
    var productsAddTime: Int = 0
    @JSONField(name = "productsEndTime")
    var productsEndTime: Int = 0
    @JSONField(name = "minStockingTime")
    var minStockingTime: Int = 0
    @JSONField(name = "maxStockingTime")
    var maxStockingTime: Int = 0
    @JSONField(name = "stockingRatio")
    var stockingRatio: Int = 0
    @JSONField(name = "customWithSize")
    var customWithSize: Int = 0
    @JSONField(name = "preparationPeriod")
    var preparationPeriod: Int = 0
    @JSONField(name = "special24HourFlag")
    var special24HourFlag: Int = 0
    @JSONField(name = "specialRmaFlag")
    var specialRmaFlag: Int = 0
    @JSONField(name = "selfTimeFigure")
    var selfTimeFigure: Int = 0
    @JSONField(name = "exemptPostage")
    var exemptPostage: Int = 0
    @JSONField(name = "productScore")
    var productScore: Int = 0
    /**
     * The key uses snake case while the property is camel case, so the annotation alone binds
     * them.
     */
    @JSONField(name = "independent_design")
    var independentDesign: Int = 0
    @JSONField(name = "productPictureType")
    var productPictureType: Int = 0
    @JSONField(name = "isInfluencer")
    var isInfluencer: Int = 0

    /**
     * One promotion entry. Prices are Double while discount, event and time fields are Int, and
     * the countdown values are kept as strings rather than numbers.
     */
    class Promotion : Serializable {
        @JSONField(name = "promotionPrice")
        var promotionPrice: Double = 0.0
        /**
         * Bound from the snake case key count_down; a renamed property keeps working only while
         * the annotation stays.
         */
        @JSONField(name = "count_down")
        var countDown: String = ""
        @JSONField(name = "discountPrice")
        var discountPrice: Double = 0.0
        @JSONField(name = "diaphaneity")
        var diaphaneity: Int = 0
        @JSONField(name = "promotionDiscount")
        var promotionDiscount: Int = 0
        @JSONField(name = "eventId")
        var eventId: Int = 0
        @JSONField(name = "startTime")
        var startTime: Int = 0
        @JSONField(name = "promotionEndTime")
        var promotionEndTime: Int = 0
        @JSONField(name = "count_down_days")
        var countDownDays: String = ""
        @JSONField(name = "flashUrl")
        var flashUrl: String = ""
        @JSONField(name = "endTime")
        var endTime: Int = 0
        @JSONField(name = "promotionName")
        var promotionName: String = ""
        @JSONField(name = "eventType")
        var eventType: Int = 0
        @JSONField(name = "superposition")
        var superposition: Int = 0
        @JSONField(name = "promotionType")
        var promotionType: String = ""
    }


    /**
     * Pairs a language code with the product name in that language; one entry is expected per
     * language in allProductName.
     */
    class AllProductName : Serializable {
        @JSONField(name = "languageCode")
        var languageCode: String = ""
        @JSONField(name = "productName")
        var productName: String = ""
    }

    /**
     * Top of the downward breadcrumb chain. Each level holds its own children list and a link to
     * the next level, and the chain ends at NextCategory3, which has no nextCategory field.
     */
    class CategoryBreadcrumbNavigation : Serializable {
        @JSONField(name = "categoryId")
        var categoryId: Int = 0
        @JSONField(name = "categoryAliasName")
        var categoryAliasName: String = ""
        /**
         * This resolves to CategoryBreadcrumbNavigation.CategoryChild, the nested class declared
         * directly below.
         */
        @JSONField(name = "categoryChild")
        var categoryChild: List<CategoryChild> = emptyList()
        @JSONField(name = "categoryCode")
        var categoryCode: String = ""
        @JSONField(name = "categoryName")
        var categoryName: String = ""
        @JSONField(name = "categoryName_en")
        var categoryNameEn: String = ""
        @JSONField(name = "categoryNavigationName")
        var categoryNavigationName: String = ""
        /**
         * Defaults to an empty NextCategory, so walking the chain never meets null; an unset level
         * shows categoryId 0 and empty strings.
         */
        @JSONField(name = "nextCategory")
        var nextCategory: NextCategory = NextCategory()
        @JSONField(name = "seoMeta")
        var seoMeta: String = ""
        @JSONField(name = "seoTitle")
        var seoTitle: String = ""

        /**
         * Children at the breadcrumb's first level. Other levels declare their own classes named
         * CategoryChild with the same fields, but they are distinct types and cannot be assigned
         * to one another.
         */
        class CategoryChild : Serializable {
            @JSONField(name = "categoryId")
            var categoryId: Int = 0
            @JSONField(name = "categoryAliasName")
            var categoryAliasName: String = ""
            @JSONField(name = "categoryCode")
            var categoryCode: String = ""
            @JSONField(name = "categoryName")
            var categoryName: String = ""
            @JSONField(name = "categoryName_en")
            var categoryNameEn: String = ""
            @JSONField(name = "categoryNavigationName")
            var categoryNavigationName: String = ""
            @JSONField(name = "seoMeta")
            var seoMeta: String = ""
            @JSONField(name = "seoTitle")
            var seoTitle: String = ""
        }

        /**
         * Second level of the breadcrumb. Its categoryChild list resolves to the CategoryChild
         * nested inside NextCategory, which shadows the outer class of the same name.
         */
        class NextCategory : Serializable {
            @JSONField(name = "nextCategory")
            var nextCategory: NextCategory2 = NextCategory2()
            @JSONField(name = "categoryId")
            var categoryId: Int = 0
            @JSONField(name = "categoryCode")
            var categoryCode: String = ""
            @JSONField(name = "categoryName")
            var categoryName: String = ""
            @JSONField(name = "categoryName_en")
            var categoryNameEn: String = ""
            /**
             * Inside NextCategory the name CategoryChild resolves to NextCategory.CategoryChild,
             * declared below, not the breadcrumb's top-level one.
             */
            @JSONField(name = "categoryChild")
            var categoryChild: List<CategoryChild> = emptyList()
            @JSONField(name = "categoryNavigationName")
            var categoryNavigationName: String = ""
            @JSONField(name = "seoMeta")
            var seoMeta: String = ""
            @JSONField(name = "seoTitle")
            var seoTitle: String = ""
            @JSONField(name = "categoryAliasName")
            var categoryAliasName: String = ""

            /**
             * Third level of the breadcrumb, with its own CategoryChild type and a link to
             * NextCategory3.
             */
            class NextCategory2 : Serializable {
                @JSONField(name = "nextCategory")
                var nextCategory: NextCategory3 = NextCategory3()
                @JSONField(name = "categoryId")
                var categoryId: Int = 0
                @JSONField(name = "categoryAliasName")
                var categoryAliasName: String = ""
                @JSONField(name = "categoryChild")
                var categoryChild: List<CategoryChild> = emptyList()
                @JSONField(name = "categoryCode")
                var categoryCode: String = ""
                @JSONField(name = "categoryName")
                var categoryName: String = ""
                @JSONField(name = "categoryName_en")
                var categoryNameEn: String = ""
                @JSONField(name = "categoryNavigationName")
                var categoryNavigationName: String = ""
                @JSONField(name = "seoMeta")
                var seoMeta: String = ""
                @JSONField(name = "seoTitle")
                var seoTitle: String = ""

                /**
                 * Children at the third level; same fields as the other CategoryChild classes but
                 * a separate type.
                 */
                class CategoryChild : Serializable {
                    @JSONField(name = "categoryId")
                    var categoryId: Int = 0
                    @JSONField(name = "categoryAliasName")
                    var categoryAliasName: String = ""
                    @JSONField(name = "categoryCode")
                    var categoryCode: String = ""
                    @JSONField(name = "categoryName")
                    var categoryName: String = ""
                    @JSONField(name = "categoryName_en")
                    var categoryNameEn: String = ""
                    @JSONField(name = "categoryNavigationName")
                    var categoryNavigationName: String = ""
                    @JSONField(name = "seoMeta")
                    var seoMeta: String = ""
                    @JSONField(name = "seoTitle")
                    var seoTitle: String = ""
                }

                /**
                 * Last level of the breadcrumb. It has no nextCategory or categoryChild field, so
                 * any deeper nesting or children sent at this level are not bound.
                 */
                class NextCategory3 : Serializable {
                    @JSONField(name = "categoryId")
                    var categoryId: Int = 0
                    @JSONField(name = "categoryAliasName")
                    var categoryAliasName: String = ""
                    @JSONField(name = "categoryCode")
                    var categoryCode: String = ""
                    @JSONField(name = "categoryName")
                    var categoryName: String = ""
                    @JSONField(name = "categoryName_en")
                    var categoryNameEn: String = ""
                    @JSONField(name = "categoryNavigationName")
                    var categoryNavigationName: String = ""
                    @JSONField(name = "seoMeta")
                    var seoMeta: String = ""
                    @JSONField(name = "seoTitle")
                    var seoTitle: String = ""
                }
            }

            /**
             * Children of the second breadcrumb level. Declared after NextCategory2 but still
             * visible to the categoryChild field above, since nested classes are visible
             * throughout their enclosing class.
             */
            class CategoryChild : Serializable {
                @JSONField(name = "categoryId")
                var categoryId: Int = 0
                @JSONField(name = "categoryAliasName")
                var categoryAliasName: String = ""
                @JSONField(name = "categoryCode")
                var categoryCode: String = ""
                @JSONField(name = "categoryName")
                var categoryName: String = ""
                @JSONField(name = "categoryName_en")
                var categoryNameEn: String = ""
                @JSONField(name = "categoryNavigationName")
                var categoryNavigationName: String = ""
                @JSONField(name = "seoMeta")
                var seoMeta: String = ""
                @JSONField(name = "seoTitle")
                var seoTitle: String = ""
            }
        }
    }

    /**
     * The product's own category. parentProductCategory leads up through ParentProductCategory,
     * ParentProductCategory2 and ParentProductCategory3, so at most three ancestors are kept.
     */
    class ProductCategory : Serializable {
        @JSONField(name = "categoryId")
        var categoryId: Int = 0
        @JSONField(name = "categoryAliasName")
        var categoryAliasName: String = ""
        @JSONField(name = "categoryCode")
        var categoryCode: String = ""
        @JSONField(name = "categoryName")
        var categoryName: String = ""
        @JSONField(name = "categoryName_en")
        var categoryNameEn: String = ""
        @JSONField(name = "categoryNavigationName")
        var categoryNavigationName: String = ""
        /**
         * Defaults to an empty parent, so a root category reads as categoryId 0 rather than null.
         */
        @JSONField(name = "parentProductCategory")
        var parentProductCategory: ParentProductCategory = ParentProductCategory()
        @JSONField(name = "seoMeta")
        var seoMeta: String = ""
        @JSONField(name = "seoTitle")
        var seoTitle: String = ""

        /**
         * First ancestor; its parentProductCategory field points one level higher using the next
         * numbered class.
         */
        class ParentProductCategory : Serializable {
            @JSONField(name = "parentProductCategory")
            var parentProductCategory: ParentProductCategory2 = ParentProductCategory2()
            @JSONField(name = "categoryId")
            var categoryId: Int = 0
            @JSONField(name = "categoryAliasName")
            var categoryAliasName: String = ""
            @JSONField(name = "categoryCode")
            var categoryCode: String = ""
            @JSONField(name = "categoryName")
            var categoryName: String = ""
            @JSONField(name = "categoryName_en")
            var categoryNameEn: String = ""
            @JSONField(name = "categoryNavigationName")
            var categoryNavigationName: String = ""
            @JSONField(name = "seoMeta")
            var seoMeta: String = ""
            @JSONField(name = "seoTitle")
            var seoTitle: String = ""

            /**
             * Second ancestor, linking to ParentProductCategory3.
             */
            class ParentProductCategory2 : Serializable {
                @JSONField(name = "parentProductCategory")
                var parentProductCategory: ParentProductCategory3 = ParentProductCategory3()
                @JSONField(name = "categoryId")
                var categoryId: Int = 0
                @JSONField(name = "categoryAliasName")
                var categoryAliasName: String = ""
                @JSONField(name = "categoryCode")
                var categoryCode: String = ""
                @JSONField(name = "categoryName")
                var categoryName: String = ""
                @JSONField(name = "categoryName_en")
                var categoryNameEn: String = ""
                @JSONField(name = "categoryNavigationName")
                var categoryNavigationName: String = ""
                @JSONField(name = "seoMeta")
                var seoMeta: String = ""
                @JSONField(name = "seoTitle")
                var seoTitle: String = ""

                /**
                 * Topmost ancestor kept. It has no parentProductCategory field, so any higher
                 * level in the JSON is not bound.
                 */
                class ParentProductCategory3 : Serializable {
                    @JSONField(name = "categoryId")
                    var categoryId: Int = 0
                    @JSONField(name = "categoryAliasName")
                    var categoryAliasName: String = ""
                    @JSONField(name = "categoryCode")
                    var categoryCode: String = ""
                    @JSONField(name = "categoryName")
                    var categoryName: String = ""
                    @JSONField(name = "categoryName_en")
                    var categoryNameEn: String = ""
                    @JSONField(name = "categoryNavigationName")
                    var categoryNavigationName: String = ""
                    @JSONField(name = "seoMeta")
                    var seoMeta: String = ""
                    @JSONField(name = "seoTitle")
                    var seoTitle: String = ""
                }
            }
        }
    }

    /**
     * Stock figures and two SKU lists. skuPropertyArr lists the properties a buyer chooses from,
     * and each SkusArr entry lists the property values that define that SKU. Both use
     * SkusArr.SkuPropertyArr, so the same type describes a choosable property and a chosen value.
     */
    class SalesProperty : Serializable {
        @JSONField(name = "maxStock")
        var maxStock: Int = 0
        /**
         * The JSON key isLinkage binds to a property named linkage; the annotation, not the
         * property name, sets the key.
         */
        @JSONField(name = "isLinkage")
        var linkage: Int = 0
        @JSONField(name = "customStock")
        var customStock: Int = 0
        /**
         * The type is referenced through SkusArr because SkuPropertyArr is nested there, not
         * directly in SalesProperty.
         */
        @JSONField(name = "skuPropertyArr")
        var skuPropertyArr: List<SkusArr.SkuPropertyArr> = emptyList()
        @JSONField(name = "skusArr")
        var skusArr: List<SkusArr> = emptyList()

        /**
         * One purchasable SKU with its code, type and stock numbers; its skuPropertyArr says which
         * property options it is made of.
         */
        class SkusArr : Serializable {
            @JSONField(name = "stockQuantity")
            var stockQuantity: Int = 0
            @JSONField(name = "skuID")
            var skuID: Int = 0
            @JSONField(name = "skuCode")
            var skuCode: String = ""
            @JSONField(name = "skuType")
            var skuType: Int = 0
            @JSONField(name = "skuEnName")
            var skuEnName: String = ""
            // Inside SkusArr this names the nested SkuPropertyArr, the same class
            // SalesProperty.skuPropertyArr uses.
            @JSONField(name = "skuPropertyArr")
            var skuPropertyArr: List<SkuPropertyArr> = emptyList()
            @JSONField(name = "fastDelivery")
            var fastDelivery: Int = 0
            @JSONField(name = "occupyStockQuantity")
            var occupyStockQuantity: Int = 0

            // A sale property with its available options. It implements Cloneable so copies can be
            // made through clone.
            class SkuPropertyArr : Serializable,Cloneable{
                /**
                 * The single option that applies in this context, next to propertyOptions, which
                 * holds every option the property offers.
                 */
                @JSONField(name = "option")
                var option: Option = Option()
                @JSONField(name = "colorProperty")
                var colorProperty: Int = 0
                @JSONField(name = "propertyKey")
                var propertyKey: String = ""
                @JSONField(name = "propertyName")
                var propertyName: String = ""
                @JSONField(name = "propertyId")
                var propertyId: String = ""
                @JSONField(name = "propertyEnName")
                var propertyEnName: String = ""
                /**
                 * List of all options offered for this property; defaults to an empty list when
                 * the key is absent.
                 */
                @JSONField(name = "propertyOptions")
                var  propertyOptions :List<Option>  = emptyList()

                /**
                 * The type is inferred as Boolean from the initializer. The default is true, so a
                 * property counts as enabled unless the JSON sends false or code changes it.
                 */
                @JSONField(name = "enabled")
                var  enabled = true


                /**
                 * Object.clone makes a shallow copy. The copy gets its own enabled, colorProperty
                 * and string fields, but option and propertyOptions still refer to the same
                 * objects as the source. Setting copy.enabled = false leaves the source unchanged,
                 * but editing copy.option.configurationValue changes the source's option too.
                 */
                public override fun clone(): SkuPropertyArr {
                    return super.clone() as SkuPropertyArr
                }

                /**
                 * One option value of a sale property. It is Cloneable so an option can be copied
                 * apart from its owner.
                 */
                class Option : Serializable ,Cloneable {
                    @JSONField(name = "configurationName")
                    var configurationName: String = ""
                    @JSONField(name = "propertyComment")
                    var propertyComment: String = ""
                    @JSONField(name = "firstUrl")
                    var firstUrl: String = ""
                    @JSONField(name = "configurationOrder")
                    var configurationOrder: String = ""
                    @JSONField(name = "pictureNo")
                    var pictureNo: String = ""

                    @JSONField(name = "configurationValue")
                    var configurationValue: String = ""

                    @JSONField(name = "configurationId")
                    var configurationId: String = ""

                    @JSONField(name = "salePriceValue")
                    var salePriceValue:Double = 0.0

                    /**
                     * Returns Any, so callers must cast the result to Option. The copy is shallow,
                     * which for this class is complete, since every field is a String or a Double.
                     * Because the class implements Cloneable, Object.clone does not raise the
                     * declared exception.
                     */
                    @Throws(CloneNotSupportedException::class)
                    public override fun clone(): Any{
                        return super.clone()
                    }

                }
            }
        }
    }

    /**
     * A descriptive product property. Unlike the sale properties, it has no stock, SKU or price
     * link, and its propertyId is an Int rather than a String.
     */
    class ProductProperty : Serializable {

        @JSONField(name = "propertyId")
        var propertyId: Int = 0

        @JSONField(name = "propertyName")
        var propertyName: String = ""

        /**
         * Bound from the singular key propertyOption although it holds a list; the annotation
         * keeps that key.
         */
        @JSONField(name = "propertyOption")
        var propertyOption: List<PropertyOption> = emptyList()

        @JSONField(name = "propertyComment")
        var propertyComment: String = ""


        /**
         * One value of a descriptive property. Order and ids are Strings, so sorting by
         * configurationOrder compares text, not numbers, unless a caller parses it.
         */
        class PropertyOption : Serializable {
            @JSONField(name = "configurationContentIn")
            var configurationContentIn: String = ""

            @JSONField(name = "configurationName")
            var configurationName: String = ""

            @JSONField(name = "configurationOrder")
            var configurationOrder: String = ""

            @JSONField(name = "configurationValue")
            var configurationValue: String = ""

            @JSONField(name = "configurationId")
            var configurationId: String = ""

            @JSONField(name = "configurationContent")
            var configurationContent: String = ""
        }

    }

    /**
     * A page template made up of modules, identified by templateId and templateName.
     */
    class ProductModule : Serializable {

        @JSONField(name = "templateName")
        var templateName: String = ""

        @JSONField(name = "templateId")
        var templateId: Int = 0

        @JSONField(name = "templateModule")
        var templateModule: List<TemplateModule> = emptyList()

        /**
         * One module within a template. Its text fields are stored as received, and this class
         * does not interpret them.
         */
        class TemplateModule : Serializable {
            @JSONField(name = "moduleCategoryId")
            var moduleCategoryId: Int = 0

            @JSONField(name = "frontEnName")
            var frontEnName: String = ""

            // dbSort is an Int, so sorting by it compares numbers, unlike the String
            // configurationOrder fields elsewhere.
            @JSONField(name = "dbSort")
            var dbSort: Int = 0

            @JSONField(name = "modulePosition")
            var modulePosition: String = ""

            @JSONField(name = "moduleClassKey")
            var moduleClassKey: String = ""

            @JSONField(name = "moduleName")
            var moduleName: String = ""

            @JSONField(name = "frontName")
            var frontName: String = ""

            // The module's content is kept as one string; this class does not parse it.
            @JSONField(name = "moduleContent")
            var moduleContent: String = ""


        }


    }

    /**
     * A custom option for the product, with its price and picture, grouped by customCategory.
     */
    class CustomPropertyArr : Serializable {
        @JSONField(name = "customCategory")
        var customCategory: CustomCategory = CustomCategory()

        @JSONField(name = "customName")
        var customName: String = ""

        @JSONField(name = "customId")
        var customId: Int = 0

        /**
         * Kept as a single string as received; this class does not split or parse it into ids.
         */
        @JSONField(name = "customMutexIds")
        var customMutexIds: String = ""

        @JSONField(name = "customIdentId")
        var customIdentId: Int = 0

        @JSONField(name = "price")
        var price: Double = 0.0

        @JSONField(name = "picture")
        var picture: String = ""

        /**
         * The group a custom option belongs to, with a name and two Int identifiers.
         */
        class CustomCategory : Serializable {
            @JSONField(name = "categoryName")
            var categoryName: String = ""
            @JSONField(name = "customCategoryId")
            var customCategoryId: Int = 0
            @JSONField(name = "customCategoryIdentId")
            var customCategoryIdentId: Int = 0
        }
    }



}
