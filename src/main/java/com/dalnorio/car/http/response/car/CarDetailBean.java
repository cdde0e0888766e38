/*
 * Holds the full description of one car as plain public fields: top-level identity and pricing
 * text, plus one nested object per group of specifications. No method reads or checks any field,
 * so every value, including the nested groups, stays null until something assigns it, and callers
 * must null-check each group before reading inside it. All nested types are non-static inner
 * classes, so each instance is tied to an enclosing CarDetailBean, and serializing one also
 * serializes that outer object.
 */
package com.dalnorio.car.http.response.car;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field makes previously serialized instances fail to load with
 * InvalidClassException.
 */
public class CarDetailBean implements Serializable {

    /**
     * Every identity and state field here is text, so comparing them is string comparison and
     * nothing checks format; for example a price of "12.5" and one of "12.50" are different values
     * to equals.
     */
    public String id;
    public String name;
    public String logo;
    public String sizetype;
    public String yeartype;
    public String salestate;
    public String initial;
    /**
     * The only numeric top-level field; an unset depth reads as 0, which cannot be told apart from
     * a stored 0.
     */
    public int depth;
    public String productionstate;
    public String parentid;
    /**
     * Independent of basic.price and basic.saleprice; nothing in this class copies between them,
     * so a caller that sets one must set the others itself.
     */
    public String price;
    public String listdate;
    /**
     * Each section reference from here down starts null and no constructor fills it, so code
     * reading for example detail.engine.maxpower must first check that engine is not null.
     */
    public Basic basic;
    public ActualTest actualtest;
    public Body body;
    public Engine engine;
    public Gearbox gearbox;
    public ChassisBrake chassisbrake;
    public Safe safe;
    public DoorMirror doormirror;
    public Light light;
    public Seat seat;
    public Wheel wheel;
    /**
     * Here and in the next two fields the field name differs from its type name, so code must
     * reach this section through drivingauxiliary, not a name built from DrivingAssist.
     */
    public DrivingAssist drivingauxiliary;
    public Entertainment entcom;
    public AirConditioner aircondrefrigerator;
    public InternalConfig internalconfig;

    /**
     * A non-static inner class, like every section below: outside CarDetailBean an instance needs
     * an outer object, as in detail.new Basic(), and it keeps a hidden reference to that object.
     * Serializing a Basic therefore also writes its CarDetailBean, which works only because the
     * outer class is Serializable too.
     */
    public class Basic implements Serializable {
        public String warrantypolicy;
        public String price;
        public String saleprice;
        public String vechiletax;
        public String maxspeed;
        public String officialaccelerationtime100;
        public String comfuelconsumption;
        public String userfuelconsumption;
        /**
         * gearbox, geartype and gearnum also exist in Gearbox; the copies are separate fields and
         * nothing keeps them equal, so they can disagree.
         */
        public String gearbox;
        public String gearnum;
        public String geartype;
        /**
         * Engine has its own displacement field; neither is derived from the other.
         */
        public String displacement;
        public String seatnum;
        public String mixfuelconsumption;
        public String testaccelerationtime100;
    }

    /**
     * Stored apart from Basic's testaccelerationtime100 and officialaccelerationtime100; no code
     * relates the three values.
     */
    public class ActualTest implements Serializable {
        public String accelerationtime100;
        public String brakingdistance;
    }

    /**
     * Dimensions, angles and weights are strings, so any arithmetic or sorting needs parsing
     * first; sorting as text puts "1000" before "999".
     */
    public class Body implements Serializable {
        public String len;
        public String width;
        public String height;
        public String wheelbase;
        public String departureangle;
        public String approachangle;
        public String bodytype;
        public String doornum;
        public String tooftype;
        public String weight;
        public String fullweight;
        public String hoodtype;
        public String color;
        public String sportpackage;
        public String mingroundclearance;
        public String reartrack;
        public String fronttrack;
        public String luggagevolume;
        public String luggagemode;
        public String luggageopenmode;
        public String roofluggagerack;
        public String inductionluggage;
        public String electricluggage;
    }

    /**
     * displacement and displacementml are two stored strings; nothing converts between them, so a
     * change to one leaves the other as it was.
     */
    public class Engine implements Serializable {
        public String position;
        public String model;
        public String displacement;
        public String displacementml;
        public String intakeform;
        public String valvetrain;
        public String cylinderarrangetype;
        public String cylindernum;
        public String valvestructure;
        public String bore;
        public String stroke;
        public String compressionratio;
        public String cylinderbodymaterial;
        public String cylinderheadmaterial;
        public String maxpower;
        public String startstopsystem;
        /**
         * maxpower and maxhorsepower are kept separately, with no conversion between them.
         */
        public String maxhorsepower;
        public String maxpowerspeed;
        public String maxtorque;
        public String maxtorquespeed;
        public String fuelmethod;
        public String fuelgrade;
        public String fueltype;
        public String fueltankcapacity;
        public String environmentalstandards;
    }

    /**
     * Repeats three of Basic's fields by name; code showing both sections shows whatever each copy
     * holds, even when they differ.
     */
    public class Gearbox implements Serializable {
        public String gearbox;
        public String geartype;
        public String gearnum;
        public String shiftpaddles;
    }

    /**
     * Each entry is unchecked free text, and any of them may be null when never assigned.
     */
    public class ChassisBrake implements Serializable {
        public String chassis;
        public String drivemode;
        public String bodystructure;
        public String frontsuspensiontype;
        public String rearsuspensiontype;
        public String powersteering;
        public String frontbraketype;
        public String rearbraketype;
        public String parkingbraketype;
        public String centerdifferentiallock;
        public String airsuspension;
        public String adjustablesuspension;
    }

    /**
     * brakeassist here and DrivingAssist.brakeassist are separate fields with no link, so reading
     * one says nothing about the other.
     */
    public class Safe implements Serializable {
        public String frontsafetybeltadjustment;
        public String rearsafetybelt;
        public String safetybeltprompt;
        public String safetybeltpretightening;
        public String safetybeltlimiting;
        public String airbagknee;
        public String airbagdrivingposition;
        public String airbagfrontpassenger;
        public String airbagfrontside;
        public String airbagfronthead;
        public String airbagrearside;
        public String airbagrearhead;
        public String rearcentralairbag;
        public String centrallocking;
        public String remotekey;
        public String keylessentry;
        public String keylessstart;
        public String remotecontrol;
        public String tirepressuremonitoring;
        public String zeropressurecontinued;
        public String childlock;
        public String engineantitheft;
        public String brakeassist;
        public String sideaircurtain;
        public String seatbeltairbag;
        public String smartkey;
    }

    /**
     * Besides doors and mirrors this section holds headlightfeature and autoheadlight, so code
     * listing lighting items must read both this section and Light.
     */
    public class DoorMirror implements Serializable {
        public String openstyle;
        public String electricsuctiondoor;
        public String electricslidingdoor;
        public String electricwindow;
        public String privacyglass;
        public String frontelectricwindow;
        public String rearelectricwindow;
        public String antipinchwindow;
        public String externalmirroradjustment;
        public String externalmirrorfolding;
        public String externalmirrormemory;
        public String rearmirrorwithturnlamp;
        public String rearviewmirrorantiglare;
        public String externalmirrorantiglare;
        public String rearviewmirrormedia;
        public String externalmirrormedia;
        public String rearwindowsunshade;
        public String rearsidesunshade;
        public String uvinterceptingglass;
        public String externalmirrorheating;
        public String skylightstype;
        public String skylightopeningmode;
        public String headlightfeature;
        public String sensingwiper;
        public String frontwiper;
        public String rearwiper;
        public String rearwing;
        public String roofrack;
        public String electricpulldoor;
        public String sunvisormirror;
        public String autoheadlight;
    }

    /**
     * Light fields are plain strings; none is set by default, so each may be null.
     */
    public class Light implements Serializable {
        public String headlighttype;
        public String headlightdelayoff;
        public String daytimerunninglight;
        public String headlightilluminationadjustment;
        public String headlightdynamicsteering;
        public String headlightautomaticopen;
        public String headlightautomaticclean;
        public String lightsteeringassist;
        public String interiorairlight;
        public String readinglight;
        public String frontfoglight;
        public String ledtaillight;
        public String leddaytimerunninglight;
        public String optionalheadlighttype;
        public String headlightdimming;
    }

    /**
     * Seat values are text only; no field here is checked or derived from another.
     */
    public class Seat implements Serializable {
        public String frontseatfunction;
        public String rearseatfunction;
        public String seatmaterial;
        public String driverseatadjustmentmode;
        public String driverseatelectricadjustment;
        public String driverseatlumbarsupportadjustment;
        public String driverseatshouldersupportadjustment;
        public String auxiliaryseatadjustmentmode;
        public String auxiliaryseatelectricadjustment;
        public String rearseatadjustmentmode;
        public String secondrowseatelectricadjustment;
        public String secondrowseatadjustment;
        public String rearseatangleadjustment;
        public String electricseatmemory;
        public String rearseatreclineproportion;
        public String seatheightadjustment;
        public String seatheating;
        public String seatventilation;
        public String seatmassage;
        public String frontseatcenterarmrest;
        public String rearseatcenterarmrest;
        public String frontseatheadrestadjustment;
        public String thirdrowseat;
        public String childseatfixdevice;
        public String sportseat;
    }

    /**
     * Front and rear tire sizes are independent strings; neither falls back to the other when
     * null.
     */
    public class Wheel implements Serializable {
        public String hubmaterial;
        public String fronttiresize;
        public String reartiresize;
        public String sparetiretype;
    }

    public class DrivingAssist implements Serializable {
        public String eps;
        public String variablesteering;
        /**
         * Separate from Safe.brakeassist; set both if both sections must agree.
         */
        public String brakeassist;
        public String ebd;
        public String abs;
        public String esp;
        public String drivemodechoose;
        public String hillstartassist;
        public String hilldescent;
        public String tractioncontrol;
        public String cruisecontrol;
        public String adaptivecruise;
        public String gps;
        public String ldws;
        public String automaticparking;
        public String automaticparkingintoplace;
        public String fatiguereminder;
        public String lanekeep;
        public String parallelaid;
        public String integralactivesteering;
        public String nightvisionsystem;
        public String activebraking;
        public String reverseimage;
        public String blindspotdetection;
        public String reversingradar;
        public String panoramiccamera;
        public String remoteparking;
        public String autodriveassist;
        public String frontparkingradar;
    }

    /**
     * lcdscreensize and speakernum are text like the rest, so numeric comparisons need parsing
     * first.
     */
    public class Entertainment implements Serializable {
        public String bluetooth;
        public String phoneconnect;
        public String fulllcddashboard;
        public String lcdscreensize;
        public String consolelcdscreen;
        public String rearlcdscreen;
        public String speakernum;
        public String audiobrand;
        public String wirelesscharge;
        public String cartv;
        public String dvd;
        public String externalaudiointerface;
        public String voicecontrol;
        public String huddisplay;
        public String drivingrecorder;
        public String locationservice;
        public String carapp;
        public String builtinharddisk;
        public String gesturecontrol;
        public String roadrescue;
        public String cd;
    }

    /**
     * Every field is an unchecked string that may be null.
     */
    public class AirConditioner implements Serializable {
        public String airconditioning;
        public String tempzonecontrol;
        public String rearairconditioning;
        public String reardischargeoutlet;
        public String airconditioningcontrolmode;
        public String frontairconditioning;
        public String airpurifyingdevice;
        public String carrefrigerator;
        public String fragrance;
    }

    /**
     * Steering wheel settings are spread over several independent string fields here.
     */
    public class InternalConfig implements Serializable {
        public String interiormaterial;
        public String interiorcolor;
        public String steeringwheelmaterial;
        public String steeringwheelmultifunction;
        public String steeringwheelshift;
        public String activenoisereduction;
        public String supplyvoltage;
        public String steeringwheelheating;
        public String steeringwheelupadjustment;
        public String steeringwheeladjustmentmode;
        public String computerscreen;
        public String steeringwheelmemory;
        public String steeringwheelbeforeadjustment;
        public String rearcupholder;
    }
}
