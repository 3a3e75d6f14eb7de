/*
 * Turns a region JSON response into city lists sorted by initial letter, and builds sectioned
 * lists from grouped detail beans. getCitysJsonList is the shared first step for every address
 * method: it flattens the nested locations into city objects tagged with a letter and sorts them.
 * The address methods then map that list to AdressBean rows, letter headers or per-city child
 * lists. The detail methods insert header beans between groups, and the count methods sum only the
 * non-header rows they produce.
 */
package cn.galdeRex.app.utils;

import cn.galdeRex.app.bean.AdressBean;
import cn.galdeRex.app.bean.jxqDetailBean;
import cn.galdeRex.app.bean.tyjDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Expects {"data": "<json>"} where the inner object has "location", an array of provinces,
	 * each with a "subArea" array of cities. Only the city objects are returned, each given a
	 * "pinyin" key. Any exception stops the parse, and the cities collected so far are still
	 * sorted and returned, so bad input gives a partial or empty list rather than an error.
	 */
	public ArrayList<JSONObject> getCitysJsonList(String resutl) {
		final ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray jsonList;
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);// 大写
		try {
			JSONObject resultJson = new JSONObject(resutl);
			resutl = resultJson.getString("data");
			JSONObject jsonObject = new JSONObject(resutl);
			jsonList = new JSONArray(jsonObject.getString("location"));
			int size = jsonList.length();
			for (int i = 0; i < size; i++) {
				JSONObject pro_json = new JSONObject(jsonList.get(i)
						.toString());
				JSONArray city_jsonList = new JSONArray(pro_json.getString(
						"subArea"));
				for (int k = 0; k < city_jsonList.length(); k++) {
					JSONObject cityJson = new JSONObject(city_jsonList.get(k)
							.toString());
					// Takes the first character of the city name and its first pinyin reading, and
					// keeps only the first letter; a reading such as BEI3 gives "B".
					String pinyin = PinyinHelper.toHanyuPinyinStringArray(
							cityJson.getString("name").toCharArray()[0],
							format)[0].substring(0, 1);
					cityJson.put("pinyin", pinyin);
					list.add(cityJson);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Collections.sort is stable, so cities that share a letter keep their order from the
		// response.
		Sort(list, "asc");
		return list;
	}
	// 按 pinyin 为key 进行排序
	public void Sort(final List<JSONObject> list, final String sort) {
		// A missing "pinyin" key makes get throw; the exception is printed and the pair compares
		// as equal. Any value other than "desc", including null, sorts ascending.
		Collections.sort(list, new Comparator() {
			public int compare(Object a, Object b) {
				int ret = 0;
				try {
					String m1 = "" + ((JSONObject) a).get("pinyin");
					String m2 = "" + ((JSONObject) b).get("pinyin");
					if (sort != null && "desc".equals(sort)) {
						ret = m2.compareTo(m1);
					} else {
						ret = m1.compareTo(m2);
					}
				} catch (Exception e) {
					System.out.println(e);
				}
				return ret;
			}
		});
	}
	/**
	 * Emits each city as a type 1 row with its letter, followed by type 2 rows for the entries in
	 * that city's own "subArea", named "city district".
	 */
	public ArrayList<AdressBean> getAdressBeans(String result) {
		ArrayList<AdressBean> list = new ArrayList<AdressBean>();
		ArrayList<JSONObject> mlist = getCitysJsonList(result);

		try {
			for (JSONObject jsonObject : mlist) {
				AdressBean bean1 = new AdressBean();
				bean1.geoCode = jsonObject.getString("geoCode");
				bean1.name = jsonObject.getString("name");
				bean1.type = 1;
				bean1.pinyin = jsonObject.getString("pinyin");
				list.add(bean1);
				// get throws if a city has no "subArea", which ends the loop and returns the rows
				// built so far.
				JSONArray jsonArray = new JSONArray(jsonObject.get("subArea")
						.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = new JSONObject(jsonArray.get(i)
							.toString());
					AdressBean bean2 = new AdressBean();
					bean2.geoCode = jsonObject2.getString("geoCode");
					bean2.name = jsonObject.getString("name") + " "
							+ jsonObject2.getString("name");
					bean2.type = 2;
					list.add(bean2);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Builds a sectioned list: a type 1 header holding only the letter, then type 2 city rows.
	 * District rows are not in the flat list but are attached to their city through areals.
	 */
	public ArrayList<AdressBean> getAdressBeans2(String result) {
		ArrayList<AdressBean> list = new ArrayList<AdressBean>();
		ArrayList<JSONObject> mlist = getCitysJsonList(result);

		try {
			String temp = "";
			for (JSONObject jsonObject : mlist) {
				// This relies on the sorted order from getCitysJsonList. temp starts empty and
				// every letter is one character, so the first city always gets a header; letters
				// A, A, B give header A, city, city, header B, city.
				if(!jsonObject.getString("pinyin").equals(temp))
				{
					AdressBean bean1 = new AdressBean();
					bean1.pinyin = jsonObject.getString("pinyin");
					bean1.type = 1;
					list.add(bean1);
					temp=jsonObject.getString("pinyin");
				}
				AdressBean bean1 = new AdressBean();
				bean1.geoCode = jsonObject.getString("geoCode");
				bean1.name = jsonObject.getString("name");
				bean1.type = 2;
				
				JSONArray jsonArray = new JSONArray(jsonObject.get("subArea")
						.toString());
				ArrayList<AdressBean> as = new ArrayList<AdressBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = new JSONObject(jsonArray.get(i)
							.toString());
					AdressBean bean2 = new AdressBean();
					bean2.geoCode = jsonObject2.getString("geoCode");
					bean2.name = jsonObject.getString("name") + " "
							+ jsonObject2.getString("name");
					as.add(bean2);
				}
				bean1.areals= as;
				list.add(bean1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Keeps beans whose status is neither 0 nor 3 and, unless zhuangtai is -1, equals zhuangtai. A
	 * header bean carrying only the groupId goes before each run of consecutive beans with the
	 * same group.
	 */
	public ArrayList<tyjDetailBean> getDetail(List<tyjDetailBean> tdetails, int zhuangtai)
	{
		ArrayList<tyjDetailBean> list = new ArrayList<tyjDetailBean>();

		try {
			String temp = "";
			for (tyjDetailBean jsonObject : tdetails) {
				
				if(jsonObject.getStatus()==0)
					continue;
				
				if(jsonObject.getStatus()==3)
					continue;
				
				if(zhuangtai==-1||zhuangtai==jsonObject.getStatus())
				{
					// Only the previous kept bean's group is compared, so groups g1, g1, g2, g1
					// give four rows under three headers, with g1 headed twice. A null groupId
					// throws, and the list built so far is returned.
					if(!jsonObject.getGroupId().toString().equals(temp))
					{
						tyjDetailBean bean1 = new tyjDetailBean();
						bean1.setNewType(1);
						bean1.setGroupId(jsonObject.getGroupId());
						list.add(bean1);						
						temp=jsonObject.getGroupId().toString();
					}
					
					// The input bean itself is changed and added, not a copy, so the caller's
					// objects are marked as type 2 rows.
					jsonObject.setNewType(2);
					
					list.add(jsonObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Same filtering and group headers as getDetail, applied to jxqDetailBean.
	 */
	public ArrayList<jxqDetailBean> getjxqDetail(List<jxqDetailBean> tdetails, int zhuangtai)
	{
		ArrayList<jxqDetailBean> list = new ArrayList<jxqDetailBean>();

		try {
			String temp = "";
			for (jxqDetailBean jsonObject : tdetails) {
				
				if(jsonObject.getStatus()==0)
					continue;
				
				if(jsonObject.getStatus()==3)
					continue;
				
				if(zhuangtai==-1||zhuangtai==jsonObject.getStatus())
				{
					if(!jsonObject.getGroupId().toString().equals(temp))
					{
						jxqDetailBean bean1 = new jxqDetailBean();
						bean1.setNewType(1);
						bean1.setGroupId(jsonObject.getGroupId());
						list.add(bean1);						
						temp=jsonObject.getGroupId().toString();
					}
					
					jsonObject.setNewType(2);
					
					list.add(jsonObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Sums newType 2 amounts as double, so headers are skipped.
	 */
	public double gettyjCount(List<tyjDetailBean> tdetails)
	{
		double count=0;
		try {
			for (tyjDetailBean jsonObject : tdetails) {
				
				if(jsonObject.getNewType()==2)
				{
					// Amounts are parsed from their string form; a null or non-numeric amount ends
					// the loop and returns the partial sum.
					count+=Double.parseDouble(jsonObject.getAmount().toString());
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	/**
	 * Same sum as gettyjCount for jxqDetailBean rows; the total is also logged.
	 */
	public double getjxqCount(List<jxqDetailBean> tdetails)
	{
		double count=0;
		
		try {
			for (jxqDetailBean jsonObject : tdetails) {
				
				if(jsonObject.getNewType()==2)
				{
					count+=Double.parseDouble(jsonObject.getAmount().toString());
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		DG_Log.e("************"+count);
		return count;
	}
	/**
	 * One type 1 row per city with no district rows. For the same input, entry i matches group i
	 * of getChildList, unless an exception cuts either list short.
	 */
	public ArrayList<AdressBean> getGroupList(String result) {
		ArrayList<AdressBean> list = new ArrayList<AdressBean>();
		ArrayList<JSONObject> mlist = getCitysJsonList(result);

		try {
			for (JSONObject jsonObject : mlist) {
				AdressBean bean1 = new AdressBean();
				bean1.geoCode = jsonObject.getString("geoCode");
				bean1.name = jsonObject.getString("name");
				bean1.type = 1;
				bean1.pinyin = jsonObject.getString("pinyin");
				list.add(bean1);				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * One list per city of type 2 district rows named "city district". The outer list is parallel
	 * to getGroupList.
	 */
	public ArrayList<ArrayList<AdressBean>> getChildList(String result) {
		ArrayList<ArrayList<AdressBean>> list = new ArrayList<ArrayList<AdressBean>>();
		ArrayList<JSONObject> mlist = getCitysJsonList(result);

		try {
			for (JSONObject jsonObject : mlist) {
				ArrayList<AdressBean> list2 = new ArrayList<AdressBean>();
				JSONArray jsonArray = new JSONArray(jsonObject.get("subArea")
						.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = new JSONObject(jsonArray.get(i)
							.toString());
					AdressBean bean2 = new AdressBean();
					bean2.geoCode = jsonObject2.getString("geoCode");
					bean2.name = jsonObject.getString("name") + " "
							+ jsonObject2.getString("name");
					bean2.type = 2;
					list2.add(bean2);
				}
				list.add(list2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
