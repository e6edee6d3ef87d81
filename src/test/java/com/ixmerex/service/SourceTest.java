/*
 * Runs each Source call through real HTTP to DealsServer, which is started once for the class as
 * the proxy, so the example hosts in the URLs are answered by it. The checks cover how the home
 * feed is cut into rows of three and paged with is_end, the menu, ad and keyword parsers, and the
 * category list's paging. They also cover what each call gives when the request fails: null for
 * some calls, an empty list for others.
 */
package com.ixmerex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixmerex.entity.CaidanListBean;
import com.ixmerex.entity.ProductBean;
import com.ixmerex.entity.ProductInfoBean;
import com.ixmerex.entity.TotalProductBean;
import com.ixmerex.stubs.DealsServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Source through real HTTP to the stand-in deals server. */
public class SourceTest {
	/**
	 * Home feed URL; paging adds a page parameter, and page 0 is the URL without one.
	 */
	static final String FEED = "http://app.api.dealshop.example/newapps/tbdazhe/api/index_test.php?model=index";
	/**
	 * Category list URL; the category id is appended after the trailing cid=.
	 */
	static final String CAOZHI = "http://app.api.vendor.example/newapps/tbdazhe/api/index.php?model=caozhi&cid=";
	static DealsServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is started once before any test, since every call here goes through it;
		// stopServer ends it after the last test.
		server = DealsServer.startAsProxy();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void homeFeedComesInRowsOfThreeAndPages() throws Exception {
		ProductInfoBean first = Source.getProductInfoBean(FEED);
		// is_end is a string, and "0" means more pages follow.
		assertEquals("0", first.getIs_end());
		assertEquals(3, first.getList().size());
		for (int i = 0; i < 3; i++) {
			assertEquals(3, first.getList().get(i).getList().size());
		}
		// The cast is needed because row entries come back untyped.
		ProductBean p = (ProductBean) first.getList().get(0).getList().get(0);
		assertEquals("30000000", p.getNum_iid());
		assertEquals("4.5", p.getDiscount());
		assertTrue(p.getPic_url().endsWith("/30000000.jpg"));

		// Page 1 holds five products: a full row of three and a last row of two, so rows are
		// filled in order and the last one may be short.
		ProductInfoBean second = Source.getProductInfoBean(FEED + "&page=1");
		assertEquals("0", second.getIs_end());
		assertEquals(2, second.getList().size());
		assertEquals(3, second.getList().get(0).getList().size());
		assertEquals(2, second.getList().get(1).getList().size());

		// Only page 2 reports the end.
		assertEquals("1", Source.getProductInfoBean(FEED + "&page=2").getIs_end());
	}

	@Test
	public void menusAdsAndKeywords() {
		List<CaidanListBean> caidan = Source.getCaidan(
				"http://app.api.dealshop.example/newapps/tbdazhe/api/index.php?model=cate_list&pid=1");
		assertEquals(2, caidan.size());
		assertEquals("女装", caidan.get(0).getTitle());
		assertEquals("女鞋", caidan.get(1).getTitle());

		assertEquals("http://cloud.dealshop.example/zt/home.html",
				Source.getAdvices("http://cloud.dealshop.example/yunying/spzt.php?").get(1).getLink());

		// Keywords come as a list of groups, and each group is a list of words.
		List<List> keywords = Source.getKeywords("http://testapp.vendor.example/top_tao/");
		assertEquals(3, keywords.size());
		assertEquals("连衣裙", keywords.get(0).get(0));
		assertEquals(3, keywords.get(1).size());
	}

	@Test
	public void chaozhigouListEndsWithIsEndOne() {
		TotalProductBean page = Source.getZhuanTi(CAOZHI + "1401");
		assertEquals("0", page.getIs_end());
		// A category page is a flat list, not rows: nine items on the first page, then three.
		assertEquals(9, page.getList().size());
		assertEquals(3, Source.getZhuanTi(CAOZHI + "1401&page=1").getList().size());

		TotalProductBean end = Source.getZhuanTi(CAOZHI + "1401&page=2");
		assertEquals("1", end.getIs_end());
		// The end page carries no list at all, so callers must check is_end before reading it.
		assertNull(end.getList());
		// Category 1413 ends on its first page.
		assertEquals("1", Source.getZhuanTi(CAOZHI + "1413").getIs_end());
	}

	@Test
	public void failedRequestsGiveWhatEachParserSays() throws Exception {
		// The server does not answer this path, so every call below sees a failed request.
		String missing = "http://app.api.dealshop.example/no/such/path.php";
		assertNull(Source.getZhuanTi(missing));
		assertNull(Source.getCaidan(missing));
		assertNull(Source.getProductInfoBean(missing));
		assertTrue(Source.getAdvices(missing).isEmpty());
		assertTrue(Source.getKeywords(missing).isEmpty());
		assertTrue(Source.getTttjAndZkbId(missing).isEmpty());
		assertTrue(Source.getJkjId(missing).isEmpty());
		// The parsers are called directly here: text that is not JSON and an empty array both give
		// an empty list rather than an error.
		assertTrue(DataService.parseAdvice("not json").isEmpty());
		assertTrue(DataService.parseKeywords("[]").isEmpty());
	}
}
